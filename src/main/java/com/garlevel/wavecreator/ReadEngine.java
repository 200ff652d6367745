/*
 * Parses the binary wave file: loadLevel skips to the requested level and fills five
 * WaveSegmentRead objects, each pulling its waves and enemy groups from the same stream through
 * the static read helpers. Multi-byte numbers are little-endian. The wave queries take the wave
 * count from segment1 and sum across all five segments, so loadLevel must run before any of them.
 */
package com.garlevel.wavecreator;

import java.io.ByteArrayInputStream;

public class ReadEngine {

	/**
	 * readInt reuses one shared buffer per width, so a read allocates nothing; each value is
	 * converted before the next read overwrites the buffer.
	 */
	private static byte[] oneByte = new byte[1];
	private static byte[] twoBytes = new byte[2];
	private static byte[] threeBytes = new byte[3];
	private static byte[] fourBytes = new byte[4];
	
	WaveSegmentRead segment1;
	WaveSegmentRead segment2;
	WaveSegmentRead segment3;
	WaveSegmentRead segment4;
	WaveSegmentRead segment5;
	public  void loadLevel(int levelId, ByteArrayInputStream input) throws Exception{

		int totalAvailable = input.available();

		int totalLevels = readInt(input, 1);
		int totalSize = readInt(input, 4);
		input.skip(totalSize);
		
		totalLevels = readInt(input, 1);
		
		// Each earlier level is a 4-byte size followed by that many bytes, so levelId blocks are
		// skipped and levelId 0 reads the first level.
		for (int counter = 0; counter < levelId; counter++) {
			totalSize = readInt(input, 4);
			input.skip(totalSize);
		}
		int levelSize = readInt(input, 4);

		segment1 = new WaveSegmentRead();
		segment2 = new WaveSegmentRead();
		segment3 = new WaveSegmentRead();
		segment4 = new WaveSegmentRead();
		segment5 = new WaveSegmentRead();
		
		// The segments are stored back to back, so they must be filled in this order.
		segment1.fillData(input);
		segment2.fillData(input);
		segment3.fillData(input);
		segment4.fillData(input);
		segment5.fillData(input);
		
	}
	
	/**
	 * Sign-magnitude: for a 1- or 2-byte value the top bit is a sign flag and the rest is the
	 * magnitude, e.g. bytes 05 80 give 0x8005, which becomes -5.
	 */
	public static int readSignedInt(ByteArrayInputStream input, int size)
			throws Exception {

		int toRet = read(input, size);
		int neg = 0;
		if (size ==1) {
			neg = toRet & 128;
			toRet = toRet & (255 >> 1);
		} else if (size ==2) {
			neg = toRet & 32768;
			toRet = toRet & (65535 >> 1);
		} else if (size ==3) {
			neg = toRet & 8388608;
			toRet = toRet & (16777215 >> 1);
		} else if (size ==4) {
			neg = toRet & 8388608;
			toRet = toRet & (16777215 >> 1);
		}

		if (neg > 0) {
			toRet = -toRet;
		}
		return toRet;
	}
	public static int read(ByteArrayInputStream input, int size) throws Exception {
		
		int toReturn = 0;
		byte[] array = new byte[size];
		input.read(array);
		
		return	byteToint(array, size);
	}
	
	/**
	 * array[0] is the low byte. Width 3 uses only the first two bytes as the value and negates it
	 * when the third byte is 1, e.g. 0A 00 01 gives -10.
	 */
	public static int byteToint(byte[] array, int size) {
		int toReturn = 0;
		

		if (size == 1) {
			toReturn = (0x000000FF & ((int) array[0]));
		} else if (size == 2) {
			toReturn = ((0x000000FF & ((int) array[0])) + ((0x000000FF & ((int) array[1])) << 8));
		} else if (size == 3) {
			toReturn = ((0x000000FF & ((int) array[0])) + ((0x000000FF & ((int) array[1])) << 8));
			if (array[2] == 1)
				toReturn = -1 * toReturn;
		} else if (size == 4) {
			toReturn = ((0x000000FF & ((int) array[0])) + ((0x000000FF & ((int) array[1])) << 8) +
						((0x000000FF & ((int) array[2])) << 16) + ((0x000000FF & ((int) array[3])) << 24));
		}
		return toReturn;
	}
	
	public static int readInt(ByteArrayInputStream input, int size) throws Exception {
		
		int toReturn = 0;
		byte[] array = getByteArray(size);
		input.read(array);
		return byteToint(array, size);
	}
	
	public static String readString(ByteArrayInputStream input) throws Exception {
		// a zero flag byte marks a missing string; otherwise a length byte follows
		if (input.read() == 0) {
			return null;
		}
		// The length is one unsigned byte, so a string has at most 255 bytes; they are decoded
		// with the platform default charset.
		int len = input.read();
		byte toReadArray[] = new byte[len];
		input.read(toReadArray);
		return new String(toReadArray);
	}
	
	private static byte[] getByteArray(int bytes) {
		byte[] toReturn = fourBytes;
		if (bytes == 1) {
			toReturn = oneByte;
		} else if (bytes == 2) {
			toReturn = twoBytes;
		} else if (bytes == 3) {
			toReturn = threeBytes;
		} else if (bytes == 4) {
			toReturn = fourBytes;
		}
		return toReturn;
	}
	
	public int getWaveCount() {
		return segment1.getWaveCount();
	}

	public int getTotalEnemies(){
		int total = 0;
		
		for(int i = 0; i < segment1.getWaveCount(); i++){
			total += getTotalEnemyCountforWave(i);
		}
		return total;
	}
	
	/**
	 * Indexes 0 to 4 map to segment1 to segment5; any other index gives null.
	 */
	public WaveSegmentRead getWaveSegment(int point) {

		if (point == 0) {
			return segment1;
		} else if (point == 1) {
			return segment2;
		} else if (point == 2) {
			return segment3;
		} else if (point == 3) {
			return segment4;
		} else if (point == 4) {
			return segment5;
		}
		
		return null;
	}
	
	/**
	 * Adds this wave's group counts in all five segments, e.g. 3 in segment 0 and 2 in segment 4
	 * give 5; every segment must hold this wave, or getWave throws IndexOutOfBoundsException.
	 */
	public int getTotalEnemyCountforWave(int wave) {
		int totalEnemyCount = 0;
		
		for(int i = 0; i < 5; i++){
			totalEnemyCount += getWaveSegment(i).getEnemyCountForWave(wave);
		}
		return totalEnemyCount;
	}

	
}
