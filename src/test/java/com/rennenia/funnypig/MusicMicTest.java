/*
 * Tests the sound switch and the microphone capture loop in a running game. AudioRecord is fed by
 * a fake source, and a custom shadow keeps every SoundPool that loads a file, so the pool that
 * plays test.wav back can be found. The recording loop runs on its own thread in real time. For
 * that reason the test polls with sleeps while idling the looper, and reads SoundInput's record
 * flag, recordThread and recorder directly. The second test makes test.wav a directory, so that
 * opening it fails.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.media.AudioRecord;
import android.media.SoundPool;
import android.os.Environment;
import android.widget.ImageButton;

import com.rennenia.applib.logic.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicMicTest.Pools.class)
public class MusicMicTest {

	/**
	 * Keeps every SoundPool that loads a file, so that the capture's pool can be found.
	 */
	@Implements(SoundPool.class)
	public static class Pools extends ShadowSoundPool {
		/**
		 * Static, so the test can read it without reaching the shadow instance. It gains one entry
		 * for each load call.
		 */
		static final List<SoundPool> sLoaded = new ArrayList<>();
		/**
		 * Robolectric injects the SoundPool that this shadow stands behind.
		 */
		@RealObject SoundPool mPool;

		@Implementation
		protected int load(String pPath, int pPriority) {
			sLoaded.add(mPool);
			return super.load(pPath, pPriority);
		}
	}

	private GameRun mRun;
	private SoundInput mInput;

	@Test
	public void musicSwitchesAllSoundMicRecordsAndPlaysBack() throws Exception {
		// Set before the game starts so the recorder reads from it. Each read sleeps 10 ms so the
		// loop does not spin, and fills the buffer with constant nonzero samples instead of
		// silence.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] pData, int pOffset, int pSize, boolean pBlocking) {
				pause();
				Arrays.fill(pData, pOffset, pOffset + pSize, (byte) 1);
				return pSize;
			}

			@Override
			public int readInShortArray(short[] pData, int pOffset, int pSize, boolean pBlocking) {
				pause();
				Arrays.fill(pData, pOffset, pOffset + pSize, (short) 1000);
				return pSize;
			}
		});
		mRun = GameRun.inGame();
		// The game scene keeps its SoundInput in the field "input".
		mInput = ReflectionHelpers.getField(SceneManager.getInstance().mGameScene, "input");
		File wav = new File(Environment.getExternalStorageDirectory(), "test.wav");

		// With sound off, a tap on the body plays nothing, and turning the mic on neither records
		// nor creates test.wav.
		click(R.id.buttonSound, R.drawable.music_off);
		assertFalse(Settings.isSoundBGOn(mRun.activity) || Settings.isSoundFXOn(mRun.activity));
		// This count of sounds played so far is the baseline for the later checks.
		int played = mRun.soundsPlayed().size();
		mRun.tap(360, 640);
		mRun.idle(1);
		assertEquals(played, mRun.soundsPlayed().size());
		click(R.id.buttonMic, R.drawable.mic_on);
		assertFalse(recording() || wav.exists());
		click(R.id.buttonMic, R.drawable.mic_off);

		click(R.id.buttonSound, R.drawable.music_on);
		assertTrue(Settings.isSoundBGOn(mRun.activity) && Settings.isSoundFXOn(mRun.activity));
		// With sound back on, turning the mic on starts the recording loop.
		click(R.id.buttonMic, R.drawable.mic_on);
		assertTrue(recording());
		awaitRecording(wav);
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		try (FileInputStream in = new FileInputStream(wav)) {
			in.read(header.array());
		}
		// Offsets 20, 22, 24 and 34 hold the format (PCM), the channels (mono), the sample rate
		// (which must match the recorder's) and the bits (16).
		assertEquals(1, header.getShort(20));
		assertEquals(1, header.getShort(22));
		assertEquals(mInput.recorder.getSampleRate(), header.getInt(24));
		assertEquals(16, header.getShort(34));
		// Exactly one pool has loaded a file: the captured test.wav.
		assertEquals(1, Pools.sLoaded.size());
		ShadowSoundPool pool = shadowOf(Pools.sLoaded.get(0));
		// The shadow does not finish loads by itself; reporting the load done lets the game play
		// the capture, which it does at rate 1.2.
		pool.notifyPathLoaded(wav.getPath(), true);
		assertEquals(1.2f, pool.getPathPlaybacks(wav.getPath()).get(0).rate, 0);

		// A body tap plays its sound and stops recording; awaitRecording then waits for the mic to
		// start again.
		mRun.tap(360, 640);
		assertEquals(played + 1, mRun.soundsPlayed().size());
		assertFalse(recording());
		awaitRecording(wav);

		// Turning the mic off stops the loop, and turning it on starts it again.
		click(R.id.buttonMic, R.drawable.mic_off);
		assertFalse(recording());
		click(R.id.buttonMic, R.drawable.mic_on);
		assertTrue(recording());

		// Pause and stop end the recording; restart, start and resume begin it again.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(mRun.activity);
		instrumentation.callActivityOnStop(mRun.activity);
		assertFalse(recording());
		instrumentation.callActivityOnRestart(mRun.activity);
		instrumentation.callActivityOnStart(mRun.activity);
		instrumentation.callActivityOnResume(mRun.activity);
		assertTrue(recording());
		// Switched off in the pause after a capture, the mic stays off.
		for (int i = 0; i < 800 && mInput.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING; i++) {
			// Polls every 10 ms, at most 800 times (8 s), until the recorder leaves
			// RECORDSTATE_RECORDING.
			Thread.sleep(10);
		}
		click(R.id.buttonMic, R.drawable.mic_off);
		assertFalse(recording());
		// The recorder stays STOPPED and is not started again.
		assertEquals(AudioRecord.RECORDSTATE_STOPPED, mInput.recorder.getRecordingState());
	}

	@Test
	public void aMicThatCannotOpenTestWavDoesNotRecord() throws Exception {
		// mkdirs makes test.wav a directory, so it cannot be opened as a file. The assert fails if
		// the path already exists.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "test.wav").mkdirs());
		SoundInput input = new SoundInput(RuntimeEnvironment.getApplication());
		input.startRecording();
		// Waits up to 2 s for the recording thread to end.
		ReflectionHelpers.<Thread>getField(input, "recordThread").join(2000);
		// The record flag is cleared and the recorder is not recording.
		assertFalse(input.record);
		assertNotEquals(AudioRecord.RECORDSTATE_RECORDING, input.recorder.getRecordingState());
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it, so the reading thread can still
			// see an interrupt.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Clicks a button and checks the icon it then shows.
	 */
	private void click(int pViewId, int pIconId) {
		mRun.click(pViewId);
		ImageButton button = mRun.activity.findViewById(pViewId);
		// The drawable's shadow tells which resource it was made from, which identifies the icon.
		assertEquals(pIconId, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Waits in real time (the recording loop's and the pig's) until the mic records again, after its
	 * first capture was handed on, into a test.wav whose header has reached the disk.
	 */
	private void awaitRecording(File pWav) throws InterruptedException {
		// At most 80 rounds of 100 ms (8 s). Each round idles the looper so that work queued for
		// the main thread runs.
		for (int i = 0; i < 80 && !(recording() && Pools.sLoaded.size() > 0 && pWav.length() >= 44); i++) {
			Thread.sleep(100);
			mRun.idle(0);
		}
		// Fails if the 8 s ran out before recording started again.
		assertTrue(recording());
	}

	/**
	 * Whether the mic is recording with a loop reading it; after a stop, waits for the loop to end.
	 */
	private boolean recording() throws InterruptedException {
		Thread loop = ReflectionHelpers.getField(mInput, "recordThread");
		// After a stop, joining first lets isAlive show whether the loop has really ended.
		if (!mInput.record && loop != null) {
			loop.join(2000);
		}
		// All four must hold: the flag set, a thread, the thread alive, and the recorder in its
		// recording state.
		return mInput.record && loop != null && loop.isAlive()
				&& mInput.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}
}
