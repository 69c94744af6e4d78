/*
 * Writes the fields of a canonical WAV header to a stream in order. The constructor fixes format,
 * channel count, sample rate, sample size and data length. write derives the RIFF size, byte rate
 * and block align from them, and the two helpers turn each int into two shorts and each short into
 * two bytes, low part first.
 */
package com.rennenia.funnypig;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The 44-byte RIFF/WAVE header of a PCM file, written little-endian.
 */
public class WaveHeader {

	private final short mFormat;
	private final short mNumChannels;
	private final int mSampleRate;
	private final short mBitsPerSample;
	private final int mNumBytes;

	public WaveHeader(short format, short numChannels, int sampleRate, short bitsPerSample, int numBytes) {
		mFormat = format;
		mNumChannels = numChannels;
		mSampleRate = sampleRate;
		mBitsPerSample = bitsPerSample;
		mNumBytes = numBytes;
	}

	public void write(OutputStream out) throws IOException {
		out.write("RIFF".getBytes("US-ASCII"));
		// The RIFF size counts every byte after this field: the 36 header bytes that follow plus
		// the data, so 70000 data bytes give 70036.
		writeInt(out, 36 + mNumBytes);
		out.write("WAVEfmt ".getBytes("US-ASCII"));
		// 16 is the length of the fmt chunk's body for PCM.
		writeInt(out, 16);
		writeShort(out, mFormat);
		writeShort(out, mNumChannels);
		writeInt(out, mSampleRate);
		// The byte rate is rate × channels × bits / 8 in int arithmetic: 44100 × 2 × 16 / 8 =
		// 176400.
		writeInt(out, mSampleRate * mNumChannels * mBitsPerSample / 8);
		// The block align is bytes per frame: 2 × 16 / 8 = 4.
		writeShort(out, (short) (mNumChannels * mBitsPerSample / 8));
		writeShort(out, mBitsPerSample);
		out.write("data".getBytes("US-ASCII"));
		writeInt(out, mNumBytes);
	}

	/**
	 * The cast keeps the low 16 bits, which are written first, and then the high 16.
	 */
	private static void writeInt(OutputStream out, int value) throws IOException {
		writeShort(out, (short) value);
		writeShort(out, (short) (value >> 16));
	}

	private static void writeShort(OutputStream out, short value) throws IOException {
		// OutputStream.write(int) writes only the low 8 bits, so sign extension from the short
		// does not matter.
		out.write(value);
		out.write(value >> 8);
	}
}
