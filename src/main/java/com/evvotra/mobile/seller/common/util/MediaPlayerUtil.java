/*
 * Plays queued audio sources one after another on a single shared static MediaPlayer. Adding
 * sources sets up the player if needed and starts playback only when it is idle. Each completion
 * takes the next source off the head of the queue, until the queue is empty. release tears
 * everything down, and the next add builds it all again.
 */
package com.evvotra.mobile.seller.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class MediaPlayerUtil {

    private static MediaPlayer player;
    /**
     * Set to "" when the queue runs out.
     */
    private static String lastMedia; // 记录上一个
    private static ArrayList<String> resources;
    private static MyOnCompletionListener myOnCompletionListener;

    public static void init() {
        // Calling init again does nothing once the player exists.
        if (player != null) return;
        player = new MediaPlayer();
        resources = new ArrayList<>();
        myOnCompletionListener = new MyOnCompletionListener();
        player.setOnCompletionListener(myOnCompletionListener);
    }

    public static void release() {
        if (player == null) return;

        // The listener is detached before stopping so the queue is not advanced during teardown.
        player.setOnCompletionListener(null);
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
        myOnCompletionListener = null;
        resources.clear();
        resources = null;
    }

    public static void addresource(String resource) {
        if (player == null) init();

        // A source that is playing right now is not queued again. lastMedia is set whenever
        // playback starts.
        if (player.isPlaying() && lastMedia.equals(resource)) return;

        // A source already waiting in the queue is skipped. addresources does not make this check.
        if (MediaPlayerUtil.resources.contains(resource)) return;

        MediaPlayerUtil.resources.add(resource);
        readyPlayer();
    }

    public static void addresources(ArrayList<String> listResources) {
        if (player == null) init();
        resources.addAll(listResources);
        readyPlayer();
    }

    private static void readyPlayer() {
        // While a source is playing, new items wait for the completion listener to start them.
        if (!player.isPlaying()) {
            playAndSetData();
        }
    }

    private static void playAndSetData() {

        try {
            if (resources.size() == 0) {
                lastMedia = "";
                return;
            }
            // reset returns a used player to idle, which setDataSource needs.
            player.reset();
            player.setDataSource(resources.get(0));
            lastMedia = resources.get(0);
            // The head is removed once it is taken, so the list holds only the sources still to
            // play.
            resources.remove(0);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            // prepare is synchronous and blocks the calling thread until the source is ready.
            player.prepare();
            player.setVolume(1, 1);
            player.start();
        } catch (Exception e) {
            // If a source fails, nothing starts and no completion fires. The rest of the queue
            // plays only when a later add calls readyPlayer.
            e.printStackTrace();
        }

    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Each completed source starts the next one in the queue.
            playAndSetData();
        }
    }
}
