/*
 * Has no members, so nothing here can be read or called.
 */
package com.lanveria.link;

public final class LinkManifest {
}
