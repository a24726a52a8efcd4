package com.lanveria.link.api.data;

/**
 * The game list rows of the hall's GameDao are the same holder as ItemInfo, so the pickers that
 * cast their items to ItemInfo take them as they are.
 */
public class GameItem extends ItemInfo {
}
