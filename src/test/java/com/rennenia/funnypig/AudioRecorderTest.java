/*
 * Checks under Robolectric how AudioRecorder moves between states, reading its private state field
 * by name through reflection. It also checks how a device that refuses an AudioRecord leaves the
 * recorder, and the exact bytes that WaveHeader writes. The last test compares those bytes with a
 * direct call and with the test.wav that merely creating a recorder leaves behind.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.AudioRecord;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

	/**
	 * An AudioRecord that the device refuses to make.
	 */
	@Implements(AudioRecord.class)
	public static class Refused {
		@Implementation
		protected void __constructor__(int pSource, int pRate, int pChannels, int pEncoding, int pSize) {
			throw new IllegalArgumentException("Unsupported settings");
		}
	}

	@Test
	public void startStopReleaseAndResetFollowTheStates() throws Exception {
		// A new recorder starts in INITIALIZING.
		AudioRecorder recorder = recorder();
		assertEquals("INITIALIZING", state(recorder));
		recorder.start();
		assertEquals("RECORDING", state(recorder));
		assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.audioRecorder.getRecordingState());
		// A second start while already recording is expected to give ERROR, not to be ignored.
		recorder.start();
		assertEquals("ERROR", state(recorder));
		// reset in ERROR keeps the state but still frees the AudioRecord, which then reports
		// STATE_UNINITIALIZED.
		recorder.reset();
		assertEquals("ERROR", state(recorder));
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.audioRecorder.getState());

		recorder = recorder();
		// stop before any start counts as an error.
		recorder.stop();
		assertEquals("ERROR", state(recorder));

		recorder = recorder();
		recorder.start();
		recorder.release();
		assertEquals("STOPPED", state(recorder));
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.audioRecorder.getState());
		// The private outputStream is read by reflection; its channel being closed shows that
		// release closed the file.
		FileOutputStream wav = ReflectionHelpers.getField(recorder, "outputStream");
		assertFalse("release closes test.wav", wav.getChannel().isOpen());

		recorder = recorder();
		recorder.start();
		// reset while recording ends in STOPPED, and the AudioRecord is freed as well.
		recorder.reset();
		assertEquals("STOPPED", state(recorder));
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.audioRecorder.getState());
	}

	@Test
	@Config(shadows = Refused.class)
	public void aRecorderThatCannotBeMadeIsInErrorAndStartsNothing() {
		// With the Refused shadow, construction fails, so the recorder is in ERROR from the start
		// and start leaves it there.
		AudioRecorder recorder = recorder();
		assertEquals("ERROR", state(recorder));
		recorder.start();
		assertEquals("ERROR", state(recorder));
	}

	@Test
	public void headersSayPcmMonoSixteenBits() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Two channels at 44100 Hz and 16 bits give a byte rate of 176400, a block align of 4 and
		// a RIFF size of 70036.
		new WaveHeader((short) 1, (short) 2, 44100, (short) 16, 70000).write(out);
		ByteBuffer expected = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		expected.put("RIFF".getBytes("US-ASCII")).putInt(70036).put("WAVEfmt ".getBytes("US-ASCII"))
				.putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(176400)
				.putShort((short) 4).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(70000);
		assertArrayEquals(expected.array(), out.toByteArray());

		// Only constructing a recorder leaves just the header in test.wav. Offsets 20, 22 and 34
		// hold the format (1, PCM), the channels (1) and the bits (16).
		recorder();
		byte[] file = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "test.wav").toPath());
		assertEquals("test.wav holds the 44-byte header", 44, file.length);
		ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(1, header.getShort(20));
		assertEquals(1, header.getShort(22));
		assertEquals(16, header.getShort(34));
	}

	private static AudioRecorder recorder() {
		return new AudioRecorder(RuntimeEnvironment.getApplication());
	}

	private static String state(AudioRecorder pRecorder) {
		// The state is compared by toString, so the test depends on the field name and on the
		// names of its values.
		return ReflectionHelpers.getField(pRecorder, "state").toString();
	}
}
