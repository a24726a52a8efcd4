/*
 * Final class with no declared members, only the implicit default constructor.
 */
package com.lanveria.hall;

public final class HallReservedOne {

}
