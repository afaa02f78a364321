/*
 * Plays one video resource inside a TextureView on a help page and keeps playback across lifecycle
 * changes. Once the view's SurfaceTexture is available, createVideoSurface wraps it in a Surface
 * and preparePlayer builds a MediaPlayer that prepares asynchronously. The listener objects in
 * this package then update the shared fields: prepared, playing, the video size and the container
 * size. updateVideoLayout fits the view into the container once both sizes are known. The player
 * is released in onStop and when the surface is destroyed, while the position and playing flag
 * survive through currentTime and the saved instance state.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravelin.garvifen.features.common.HelpFragment;

import java.io.IOException;
import java.util.ArrayList;
import com.google.common.base.Preconditions;

public class HelpVideoFragment extends Fragment {

    final static String TAG = "HelpFilm";

    private final static String SAVED_STATE_VIDEOINFOS = "videoinfos";
    private final static String SAVED_STATE_CURRENT_TIME = "currenttime";
    private final static String SAVED_STATE_PLAYING = "isplaying";

    /**
     * Null when no player exists: before the surface arrives, after onStop, after a player error,
     * or after the surface is destroyed.
     */
    MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    View playOverlay;
    private TextView errorView;
    FrameLayout videoContainer;

    /**
     * playing is whether playback is meant to be running; prepared is true only from onPrepared
     * until releasePlayer; playWhenReady asks onPrepared to start playback as soon as preparation
     * ends.
     */
    boolean playing;
    boolean prepared;
    boolean playWhenReady;

    /**
     * Position in milliseconds that onPrepared seeks to; it is refreshed from the player in onStop
     * and onSaveInstanceState.
     */
    int currentTime;
    int videoWidth;
    int videoHeight;
    int containerWidth;
    int containerHeight;
    int fadeDuration;

    private ArrayList<HelpFragment.VideoInfo> videoInfos;

    /**
     * Created once per fragment and attached to every new player in preparePlayer, so they outlive
     * each MediaPlayer.
     */
    private final MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

    private final MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    private final MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new VideoLayoutListener(this);

    public static HelpVideoFragment newInstance(ArrayList<HelpFragment.VideoInfo> videoInfos) {
        Bundle args = new Bundle();
        // Stored under the same key that onCreate reads back; the list must be non-null and, for
        // selectVideoResource, non-empty.
        args.putParcelableArrayList(SAVED_STATE_VIDEOINFOS, videoInfos);
        HelpVideoFragment fragment = new HelpVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException without arguments and IllegalArgumentException without the
        // video list.
        final Bundle args = Preconditions.checkNotNull(getArguments(), "Must supply arguments");
        videoInfos = args.<HelpFragment.VideoInfo>getParcelableArrayList(SAVED_STATE_VIDEOINFOS);
        Preconditions.checkArgument(videoInfos != null, "No video infos");
        if (savedInstanceState != null) {
            playing = savedInstanceState.getBoolean(SAVED_STATE_PLAYING, false);
            currentTime = savedInstanceState.getInt(SAVED_STATE_CURRENT_TIME, 1);
        }
        else {
            playing = false;
            currentTime = 1;
        }
        fadeDuration = getResources().getInteger(R.integer.fade_duration);
        videoWidth = 0;
        videoHeight = 0;
        containerWidth = 0;
        containerHeight = 0;
        prepared = false;
        // A restored playing state only takes effect if the surface arrives after onStart, since
        // onStart clears this flag when it prepares the player itself.
        playWhenReady = playing;
        surface = null;
    }

    /**
     * Called on a click on the video itself; it does nothing unless the player is actually
     * playing, and it shows the play overlay again.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playOverlay.setVisibility(View.VISIBLE);
            playing = false;
        }
    }

    private void preparePlayer() {
        if (mediaPlayer != null) {
            Logger.logError(TAG, "Probably leaking media player");
            releasePlayer();
        }
        Logger.logDebug(TAG, "Creating player");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        AssetFileDescriptor afd = null;
        try {
            final int videoResourceId = selectVideoResource();
            afd = getResources().openRawResourceFd(videoResourceId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            Logger.logErrorWithStack(TAG, "Unable to open video file", e);
            playOverlay.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
            return;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    Logger.logErrorWithStack(TAG, "Error closing file descriptor", e);
                }
            }
        }
        mediaPlayer.setSurface(surface);
        // Returns at once; VideoPreparedListener seeks and possibly starts playback when
        // preparation finishes.
        mediaPlayer.prepareAsync();
    }

    final void releasePlayer() {
        Logger.logDebug(TAG, "Releasing player");
        if (mediaPlayer != null) {
            // Both flags are cleared so that a later player starts out unprepared and does not
            // start on its own.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            playWhenReady = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_help_video, container, false);
        textureView = root.findViewById(R.id.help_video_surface);
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
        textureView.setOnClickListener(new PauseClickListener(this));
        playOverlay = root.findViewById(R.id.help_video_play);
        playOverlay.setOnClickListener(new PlayClickListener(this));
        // Restores the overlay from the saved playing flag: hidden while playing, shown otherwise.
        playOverlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        videoContainer = root.findViewById(R.id.help_video_container);
        errorView = root.findViewById(R.id.help_video_error);
        errorView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreates the player only when none exists and the texture can already be drawn to. A
        // surface kept from before onStop only needs a new player.
        if (mediaPlayer == null && textureView.isAvailable()) {
            if (surface != null) {
                preparePlayer();
            } else {
                createVideoSurface(textureView.getSurfaceTexture());
            }
            // Both paths called preparePlayer(). Don't play yet.
            playWhenReady = false;
        }
        // Paired with the removal in onStop, so the container size is tracked only while the
        // fragment is started.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any sizes already known; it does nothing until both the video and container
        // sizes are non-zero.
        updateVideoLayout();
        // Continues a video that onPause paused while the player was kept.
        if (playing && prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused, not stopped: a stopped player would need preparing again before it could play.
        // The player itself is released only in onStop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The position is kept for a state saved after onStop and for the next player.
        if (mediaPlayer != null) {
            currentTime = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no player (state saved after onStop), the position kept by onStop is saved.
        if (mediaPlayer != null) {
            currentTime = mediaPlayer.getCurrentPosition();
        }
        outState.putInt(SAVED_STATE_CURRENT_TIME, currentTime);
        outState.putBoolean(SAVED_STATE_PLAYING, playing);
    }

    final void updateVideoLayout() {
        // Only acts once all four sizes are known; onResume, VideoLayoutListener and
        // VideoSizeListener each call it, so whichever size arrives last triggers the layout.
        if (textureView != null && videoWidth > 0 && videoHeight > 0 && containerWidth > 0 && containerHeight > 0) {
            final double widthScale = (double) containerWidth / videoWidth;
            final double heightScale = (double) containerHeight / videoHeight;

            // Choose the scale that keeps the video from being larger than the container.
            final double scale = Math.min(widthScale, heightScale);
            // Example: a 1280x720 video in a 1080x1920 container gives scales 0.84375 and about
            // 2.667; the smaller wins, giving 1080x607 after flooring 607.5.
            final int scaledVideoWidth = (int) Math.floor(videoWidth * scale);
            final int scaledVideoHeight = (int) Math.floor(videoHeight * scale);

            // Set the scaled size explicitly, centered in the container.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaledVideoWidth, scaledVideoHeight);
            layoutParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(layoutParams);
            textureView.requestLayout();
        }
    }

    void createVideoSurface(SurfaceTexture surfaceTexture) {
        Logger.logDebug(TAG, "onSurfaceTextureAvailable");
        // Keeps one Surface and one player preparation per SurfaceTexture; a repeated callback
        // changes nothing.
        if (surface != null) {
            Logger.logError(TAG, "videoSurface already exists - skipping");
            return;
        }
        surface = new Surface(surfaceTexture);
        preparePlayer();
    }

    final boolean onSurfaceDestroyed() {
        Logger.logDebug(TAG, "onSurfaceTextureDestroyed");
        if (surface == null) {
            Logger.logError(TAG, "videoSurface already gone - skipping");
            return true;
        }
        // The player is released before the surface it renders to. Returning true lets the
        // TextureView release its SurfaceTexture.
        releasePlayer();
        surface.release();
        surface = null;
        return true;
    }

    /**
     * Select the video with the smallest value above the minimum, or the first video if none qualifies.
     */
    private int selectVideoResource() {
        // The threshold comes from a resource, and the comparison below is strict, so a video
        // whose duration equals it never qualifies.
        final int minDuration = getResources().getDimensionPixelSize(R.dimen.video_min_duration);

        int selectedId = videoInfos.get(0).resourceId;
        int selectedDuration = Integer.MAX_VALUE;
        // Example: durations 5, 12 and 8 with a minimum of 6 select the video with 8. Equal
        // durations keep the earlier video, and an empty list fails at get(0).
        for (HelpFragment.VideoInfo videoInfo : videoInfos) {
            if (videoInfo.duration > minDuration && videoInfo.duration < selectedDuration) {
                selectedDuration = videoInfo.duration;
                selectedId = videoInfo.resourceId;
            }
        }
        return selectedId;
    }
}
