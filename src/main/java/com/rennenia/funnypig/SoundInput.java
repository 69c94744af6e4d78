package com.rennenia.funnypig;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Environment;
import android.util.Log;

import com.rennenia.applib.logic.Settings;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.andengine.util.adt.array.ArrayUtils;

/**
 * Records from the microphone into test.wav on external storage on its own thread, and plays each
 * finished capture back through a SoundPool.
 */
public class SoundInput {

	public final static String TAG = "SoundInput";

	private int sampleRate;
	private int audioFormat;
	private int channelConfig;

	private DataOutputStream dataOutputStream;
	private BufferedOutputStream bufferedOutputStream;
	private OutputStream outputStream;

	public volatile boolean record;
	public AudioRecord recorder;

	private int bufferSize;
	/**
	 * These rates are tried from highest to lowest, and the first combination whose recorder
	 * initializes is used.
	 */
	private int[] mSampleRates = new int[] { 44100, 22050, 11025, 8000 };

	public byte[] buffer = new byte[bufferSize];

	public short[] shorts;

	private static float voiceLevel = Float.MAX_VALUE;

	private Context mContext;

	private Thread recordThread;

	public SoundInput(Context mContext) {
		this.mContext = mContext;
		this.record = true;
		recorder = findAudioRecord();
	}

	/**
	 * Tries every rate, encoding and channel setting and returns null if none initializes. The
	 * fields are set before the state check, so after a null return they hold the last combination
	 * that reported a valid buffer size.
	 */
	private AudioRecord findAudioRecord() {
		for (int rate : mSampleRates) {
			for (short audioFormat : new short[] {
					AudioFormat.ENCODING_PCM_8BIT,
					AudioFormat.ENCODING_PCM_16BIT }) {

				for (short channelConfig : new short[] {
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.CHANNEL_IN_STEREO }) {
					try {
						bufferSize = AudioRecord.getMinBufferSize(rate,
								channelConfig, audioFormat);
						// ERROR_BAD_VALUE means the device does not support this combination.
						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
							AudioRecord recorder = new AudioRecord(
									MediaRecorder.AudioSource.MIC, rate,
									channelConfig, audioFormat,
									bufferSize);

							sampleRate = rate;
							this.audioFormat = audioFormat;
							this.channelConfig = channelConfig;
							buffer = new byte[bufferSize];

							if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
								return recorder;
							recorder.release();
						}
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does nothing while sound effects are switched off in Settings.
	 */
	public void startRecording() {
		if(Settings.isSoundFXOn(mContext)){
		record = true;
		doLoopback();
		}
	}

	/**
	 * Ends the loop, and wakes it from the pause after a capture so that it does not start the
	 * recorder again.
	 */
	public void stopRecording() {
		record=false;
		try {
			recorder.stop();
			dataOutputStream.close();
			recordThread.interrupt();
		} catch (Exception e) {
		}
	}

	private SoundPool sp;

	/**
	 * Plays test.wav at rate 1.2 once it has loaded. If loading fails, it tries again. Every
	 * capture plays through the same pool.
	 */
	private void playSoundPool() {
		if(Settings.isSoundFXOn(mContext)){
		if (sp == null) {
			sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		sp.load(Environment.getExternalStorageDirectory().getPath()
				+ "/test.wav", 0);
		sp.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				if (status == 0) {
					
					soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.2f);
					soundPool.unload(sampleId);
				} else {
					// loading failed
					playSoundPool();
				}
			}
		});
	}
	}
	/**
	 * Creates and starts a recording thread unless one is still running. stopRecording ends the
	 * loop and with it the thread, so the next call starts a new one.
	 */
	private void doLoopback() {

		if (recordThread == null || !recordThread.isAlive()) {
			recordThread = new Thread(new Runnable() {
				@Override
				public void run() {
					loopback();
				}
			});

			// The file and the shorts array are prepared before the thread starts, because
			// loopback reads into shorts straight away.
			startRecordingProcedure();
			
			recordThread.start();
			
			

		}

	}

	private ArrayList<Float> avgShorts;

	/**
	 * Uses whole seconds, so passSec 2 becomes true only after at least 3000 ms.
	 */
	private boolean isPassTime(long passSec, long startTime) {
		long timeNow = System.currentTimeMillis();
		if ((timeNow - startTime) / 1000 > passSec)
			return true;
		else
			return false;
	}

	private float avg = 0;

	/**
	 * Runs on recordThread until record is false. Without a recorder it only idles in 40 ms steps.
	 */
	public void loopback() {

		boolean pigRecord = false;
		long timeReadData = System.currentTimeMillis();

		if (recorder != null) {
			if (avgShorts == null) {
				avgShorts = new ArrayList<Float>();
			}

			while (record) {
				recorder.read(shorts, 0, bufferSize);
				if (avg == 0) {
					avg = avgShorts(shorts);
				}

				if (avgShorts != null) {
					// Keeps up to 100 per-read mean amplitudes. When 100 are stored, voiceLevel
					// becomes their mean and the list is cut back to 50 entries.
					if (avgShorts.size() < 100) {
						avgShorts.add(avgShorts(shorts));
					} else {
						float[] tmp = new float[avgShorts.size()];
						for (int i = 0; i < tmp.length; i++) {
							tmp[i] = avgShorts.get(i);
						}
						voiceLevel = ArrayUtils.average(tmp);
						for (int i = 0; i < 50; i++) {
							avgShorts.remove(0);
						}
					}
				}
				try {
					final int captureSeconds = 2;

					// Until the first 100 reads fill the window, voiceLevel is Float.MAX_VALUE,
					// so a capture starts on the first pass.
					if (voiceLevel >= avg && pigRecord == false) {
						pigRecord = true;
						timeReadData = System.currentTimeMillis();
					}
					if (voiceLevel >= avg) {
						avg = voiceLevel;
					} else {
						avg = 0;
					}
					if (pigRecord) {
						recorder.read(buffer, 0, bufferSize);
						dataOutputStream.write(buffer);
					}
					// A capture ends at least 3 s after it began. The stream is closed, the clip
					// is played, and a new file is started after a further second.
					if (pigRecord && isPassTime(captureSeconds, timeReadData)
							&& avg <= voiceLevel) {
						pigRecord = false;
						recorder.stop();
						dataOutputStream.close();
						Thread.sleep(200);

						playSoundPool();
						Thread.sleep(1000);
						startRecordingProcedure();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		} else {
			while (record) {
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Writes a WAV header and starts the recorder. If the file cannot be opened, the recorder is
	 * not started and record is cleared, so the loop ends.
	 */
	private void startRecordingProcedure() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"test.wav");
		try {
			file.createNewFile();

			outputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(outputStream);
			dataOutputStream = new DataOutputStream(bufferedOutputStream);
			WaveHeader waveHeader = new WaveHeader((short) 1,
					(short) (channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1), sampleRate,
					(short) (audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16), 9999992);
			waveHeader.write(dataOutputStream);
			shorts = new short[bufferSize];
			recorder.startRecording();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			record = false;
		} catch (IOException e) {
			e.printStackTrace();
			record = false;
		}

	}
	

	/**
	 * Mean absolute sample value: {100, -300} gives 200. An empty array gives NaN.
	 */
	private float avgShorts(short[] shorts) {
		float avg = 0;
		try {
			for (short sample : shorts) {
				avg += Math.abs(sample);
			}
			avg /= shorts.length;
		} catch (Exception e) {
			Log.d(TAG, "" + e);
		}
		return avg;
	}
}
