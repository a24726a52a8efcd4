package com.lanveria.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Stand-in for the hall's file server: the files the catalogue's URLs name. Game icons, screenshots,
 * activity banners and invite images are plain placeholder PNGs (one flat colour per item, with a
 * border); game and hall APKs are real APKs made by aapt (needs aapt and Debian's framework-res.apk,
 * as the build does). Each file is made once and then served from memory.
 */
public final class Assets {

	private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	private final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();

	/** A flat placeholder PNG of the given size, its colour picked from key. */
	public byte[] png(String key, int width, int height) {
		String id = "png:" + key + ":" + width + "x" + height;
		byte[] data = cache.get(id);
		if (data != null) {
			return data;
		}
		int h = key.hashCode();
		Color fill = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(fill);
		g.fillRect(0, 0, width, height);
		g.setColor(fill.darker());
		int border = Math.max(1, Math.min(width, height) / 24);
		for (int i = 0; i < border; i++) {
			g.drawRect(i, i, width - 1 - 2 * i, height - 1 - 2 * i);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		data = out.toByteArray();
		cache.put(id, data);
		return data;
	}

	/**
	 * An APK (about 256 KB) for the package at the version, built by aapt as an app's build makes
	 * one: a manifest with the package, its version and a launcher activity, and game data.
	 */
	public byte[] apk(String packageName, String version, long versionCode) {
		String id = "apk:" + packageName + ":" + versionCode;
		byte[] data = cache.get(id);
		if (data != null) {
			return data;
		}
		try {
			Path dir = Files.createTempDirectory("stub-apk");
			Files.createDirectories(dir.resolve("assets"));
			Files.write(dir.resolve("AndroidManifest.xml"), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
					+ " package=\"" + packageName + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + version
					+ "\"><application android:label=\"" + packageName + "\"><activity android:name=\".GameActivity\" android:exported=\"true\">"
					+ "<intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
					+ "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity></application></manifest>")
					.getBytes(StandardCharsets.UTF_8));
			Files.write(dir.resolve("assets/placeholder.png"), png(packageName, 48, 48));
			// Game data of a plausible size (the download manager refuses files of 1000 bytes or
			// less, and splits the rest into about 100 chunks): bytes that do not compress.
			byte[] filler = new byte[256 * 1024];
			new java.util.Random(id.hashCode()).nextBytes(filler);
			Files.write(dir.resolve("assets/game.dat"), filler);
			Path apk = dir.resolve("game.apk");
			Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir.resolve("AndroidManifest.xml").toString(),
					"-A", dir.resolve("assets").toString(), "-I", FRAMEWORK, "-F", apk.toString()).inheritIO().start();
			if (aapt.waitFor() != 0) {
				throw new IllegalStateException("aapt failed for " + packageName);
			}
			data = Files.readAllBytes(apk);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		cache.put(id, data);
		return data;
	}

	/** Size of data in MB as the hall shows it ("0.01"). */
	public static String sizeMb(byte[] data) {
		double mb = data.length / (1024.0 * 1024.0);
		return String.format(java.util.Locale.US, "%.2f", Math.max(mb, 0.01));
	}
}
