/*
 * Converts objects to Java serialization bytes and back, entirely in memory. Both methods return
 * null on null input and also on any exception, printing the stack trace instead of throwing, so
 * callers can't tell a failed call from a null argument.
 */
package com.lanveria.push.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public final class ObjectSerializer {

	public static byte[] serialize(Object object) {
		byte[] bytes = null;
		if (object == null)
			return bytes;
		ObjectOutput oos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			// The object and everything it references must be Serializable, or writeObject throws
			// and the result stays null.
			oos.writeObject(object);
			bytes = baos.toByteArray();
			baos.close();
			// Cleared so the finally block won't close the byte stream a second time.
			baos = null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}

	public static Object deserialize(byte[] bytes) {
		Object object = null;
		if (bytes == null)
			return object;
		ObjectInputStream ois = null;
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			// Throws ClassNotFoundException when the serialized class isn't on this classpath;
			// each catch only prints and leaves object null.
			object = ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

}
