package com.lanveria.link.util;

import com.lanveria.link.DrawableIds;

import java.lang.reflect.Field;

/**
 * Drawable ids looked up by name, for names kept in string arrays (emoji_data, chat_extra_names).
 */
public class ReflectionUtils {

	/**
	 * The id of the drawable named fieldName: the int constant of {@link DrawableIds}, or else of
	 * the generated com.lanveria.link.R.drawable; -1 when neither has it.
	 */
	public static int getIntFieldValue(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}
		String name = fieldName.trim();
		Integer value = readInt(DrawableIds.class, name);
		if (value == null) {
			try {
				value = readInt(Class.forName("com.lanveria.link.R$drawable"), name);
			} catch (ClassNotFoundException e) {
				value = null;
			}
		}
		return value == null ? -1 : value.intValue();
	}

	private static Integer readInt(Class<?> c, String name) {
		try {
			Field f = c.getField(name);
			if (f.getType() == int.class) {
				return Integer.valueOf(f.getInt(null));
			}
		} catch (NoSuchFieldException e) {
			// not in this class
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
