/*
 * Holds one instance, built when the class loads and returned by getInstance. The private
 * constructor blocks any other instance.
 */
package com.lanveria.data;

/**
 * APP级数据持有者,单例
 */
public class AppDataHolder {
    private static AppDataHolder instance = new AppDataHolder();

    private AppDataHolder() {
    }

    public static AppDataHolder getInstance() {
        return instance;
    }


}
