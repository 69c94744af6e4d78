/*
 * Records microphone audio as 16-bit PCM at 11025 Hz through an AudioRecord and prepares test.wav
 * on external storage with a WAV header. The constructor sizes the buffer, builds the recorder and
 * registers a periodic position listener. It then opens the file, even if building the recorder
 * failed. start() must come while the state is still INITIALIZING and captures on a background
 * thread; stop() halts capture and moves to STOPPED, and release() or reset() free the recorder
 * and close the file. start() or stop() called in the wrong state set ERROR rather than throwing.
 */
package com.rennenia.funnypig;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecord.OnRecordPositionUpdateListener;
import android.media.MediaRecorder;
import android.media.SoundPool;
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
import java.io.RandomAccessFile;

/**
 * INITIALIZING : recorder is initializing;
 * READY : recorder has been initialized, recorder not yet started
 * RECORDING : recording
 * ERROR : reconstruction needed
 * STOPPED: reset needed
 */
public class AudioRecorder{

	/**
	 * Milliseconds between position notifications; at 11025 Hz this gives framePeriod = 11025 *
	 * 120 / 1000 = 1323 frames.
	 */
	private static final int TIMER_INTERVAL = 120;
	public enum State {INITIALIZING, READY, RECORDING, ERROR, STOPPED};
	
	private State state;
	
	private int source;
	private int sampleRate;
	private int encoder;
	private int channels;
	private int framePeriod;
	private int bufferRead;
	private int bufferSize;
	private RandomAccessFile tempAudioFile ;
	public AudioRecord audioRecorder; 
	private short bitsPerSample;
	/**
	 * Volatile so the reader thread stored by start() and cleared by stop() is seen consistently
	 * across threads.
	 */
	volatile Thread thread;
	
	/**
	 * The three streams wrap one another around test.wav; only dataOutputStream is written and
	 * closed, and closing it also closes the two inner streams.
	 */
	private OutputStream outputStream;
	private BufferedOutputStream bufferedOutputStream;
	private DataOutputStream dataOutputStream;
	public int timeStamp;
	public int count;
	public int preTimeStamp;
	private float voiceLevel;
	private Context context;
	private byte[] audioBuffer;

	public AudioRecorder(Context context) {
		this.source = MediaRecorder.AudioSource.MIC;
		this.sampleRate = 11025;
		this.bitsPerSample = 16;
		this.tempAudioFile = null;
		this.audioRecorder = null;
		this.thread = null;
		this.timeStamp = 0;
		this.count = 0;
		this.preTimeStamp = 0;
		this.voiceLevel = 0;
		this.state = State.INITIALIZING;
		this.encoder = AudioFormat.ENCODING_PCM_16BIT;
		this.channels = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		// Replaces the 0 set above with the wall clock in milliseconds, cut to its low 32 bits by
		// the int cast.
		this.preTimeStamp = (int) System.currentTimeMillis();
		this.context = context;

		try {
			framePeriod = sampleRate * TIMER_INTERVAL / 1000;
			// With integer arithmetic, 2 * 1323 * 16 * channels / 8 equals 5292 * channels bytes,
			// two notification periods of 16-bit samples.
			bufferSize = 2 * framePeriod * bitsPerSample * channels / 8;
			// Below the platform minimum the minimum is used instead, and framePeriod is
			// recomputed by the inverse formula so one period still covers half the buffer.
			if(bufferSize < AudioRecord.getMinBufferSize(sampleRate, channels,encoder)) {
				bufferSize = AudioRecord.getMinBufferSize(sampleRate, channels, encoder);
				framePeriod = bufferSize / (2 * bitsPerSample * channels / 8);
			}
                        
			audioRecorder = new AudioRecord(source, sampleRate, channels, encoder, bufferSize);

			// The read buffer is a fixed 2048 bytes, whatever bufferSize turned out to be.
			audioBuffer = new byte[2048];
			audioRecorder.setRecordPositionUpdateListener(updateListener);
			// The period is counted in frames, so the listener fires about every 1323 / 11025 =
			// 0.12 s while recording.
			audioRecorder.setPositionNotificationPeriod(framePeriod);
		} catch (Exception exc) {
                    exc.printStackTrace();
                    state = State.ERROR;
                }
                
                // Runs whether or not construction succeeded, so test.wav is created and given its
                // header in the ERROR state too.
                startRecordingProcedure();
	}

        /**
         * Creates test.wav in the external storage root if absent and opens it from the start,
         * then writes a WaveHeader with fixed values and flushes it through the buffer to the
         * file. I/O failures are only printed and can leave the streams null.
         */
        private void startRecordingProcedure() {
            File dirFile = Environment.getExternalStorageDirectory();
            File f = new File(dirFile, "test.wav");		

            try {
                f.createNewFile();
                outputStream = new FileOutputStream(f);
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                dataOutputStream = new DataOutputStream(bufferedOutputStream);
                WaveHeader waveHeader = new WaveHeader((short)1, (short)1, 2048, (short)16, 9999992);
                waveHeader.write(dataOutputStream);
                dataOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	
	public void start() {
		// Only a freshly constructed recorder can start; after stop() the state is STOPPED, so a
		// second start() just sets ERROR.
		if(state == State.INITIALIZING) {
			audioRecorder.startRecording();
			state = State.RECORDING;
			thread = new Thread() {
                        @Override
				public void run() {
                                    // One blocking read of up to 2048 bytes into the shared
                                    // audioBuffer, after which the thread ends.
                                    audioRecorder.read(audioBuffer, 0, 2048);
                                }
                        private float avgShorts(byte[] test) {
                            float result = 0;
                            return result;
                        }
			};
			thread.start();
		} else 
			state = State.ERROR;
	}

	private OnRecordPositionUpdateListener updateListener = new OnRecordPositionUpdateListener() {
		// AudioRecord calls this every framePeriod frames while recording; it only logs.
		public void onPeriodicNotification(AudioRecord recorder) {
			Log.d("FunnyPig", "onPeriodicNotification");
		}
		public void onMarkerReached(AudioRecord recorder) {
			//NOT USED
		}
	};

        private void playSoundPool() {
            if(Settings.isSoundFXOn(context)){
                SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                pool.load(Environment.getExternalStorageDirectory().getPath() + "/test.wav", 0);
                pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        if(status == 0){
                            soundPool.play(sampleId,1.0f,1.0f,0,0,1.2f);
                            soundPool.unload(sampleId);
                        } else {
                            playSoundPool();
                        }
                    }
                });
            }
        }


    public void stop() {
		if(state == State.RECORDING) {
            audioRecorder.stop();
            // The field is cleared before the old reader is interrupted, and count is reset for
            // the next session.
            Thread oldThread = thread;
			thread = null;
            oldThread.interrupt();
			count = 0;
			state = State.STOPPED;
		} else {
			state = State.ERROR;
		}
	}
	
	/**
	 * A recording session is stopped first. The recorder is released and test.wav closed in any
	 * state; the null checks cover failed construction.
	 */
	public void release() {
		if(state == State.RECORDING) {
			stop();
		}

		if (audioRecorder != null) {
			audioRecorder.release();
		}
		if (dataOutputStream != null) {
			try {
				dataOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void reset() {
		try {
			// Releases in every state; an exception from it sets ERROR.
			release();
		} catch (final Exception exc) {
			state = State.ERROR;
		}
	}

}
