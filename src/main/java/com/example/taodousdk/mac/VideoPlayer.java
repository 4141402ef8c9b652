package com.example.taodousdk.mac;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.example.taodousdk.model.AdInfo;

/**
 * Plays an ad's video (by default that of the ad that started the activity, its "PARAMS_AD" extra) with the
 * framework's MediaPlayer, into a TextureView once its surface is there.
 */
public class VideoPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final String url;
    private boolean prepared;
    private boolean paused;

    public VideoPlayer(Activity activity) {
        this(((AdInfo) activity.getIntent().getSerializableExtra("PARAMS_AD")).videoUrl);
    }

    public VideoPlayer(String url) {
        this.url = url;
    }

    public void play(TextureView textureView, PlayCallback callback) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mediaPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (!paused) {
                mp.start();
            }
            callback.onStart(mp.getDuration() / 1000);
        });
        mediaPlayer.setOnCompletionListener(mp -> callback.onEnd());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            callback.onEnd();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.error(e);
            callback.onEnd();
        }
    }

    /** Does nothing before the video is ready; it then starts by itself. */
    public void resume() {
        paused = false;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        paused = true;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void openSound() {
        mediaPlayer.setVolume(1f, 1f);
    }

    public void closeSound() {
        mediaPlayer.setVolume(0f, 0f);
    }

    public interface PlayCallback {
        /** The video started; it lasts this many seconds. */
        void onStart(int seconds);

        /** The video ended, or could not play. */
        void onEnd();
    }
}
