/*
 * Exercises MediaPlayerUtil's static sound queue under Robolectric, where ShadowMediaPlayer plays
 * each registered clip for its stated duration on the main looper. Each test reads the util's
 * static field named player by reflection and checks its data source and playing state. It then
 * advances the main looper past a clip's end, so the completion hands that same player the next
 * queued source. release() is called at the start and end of each test because the player lives in
 * a static field that both tests share.
 */
package com.evvotra.mobile.seller.common.util;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 提示音队列: 依次播放, 同一个音源不重复排队; 释放后加入的一组音源也会播放.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerUtilTest {

    @Test
    public void playsQueuedSourcesInTurnWithoutDuplicates() {
        MediaPlayerUtil.release();
        for (String source : new String[]{"order.mp3", "coupon.mp3"}) {
            // Each source is registered with a 1000 ms duration and no preparation delay, so the
            // shadow prepares it at once and completes it after 1000 ms of looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MediaPlayerUtil.addresource("order.mp3");
        // Read by reflection so the test can inspect the MediaPlayer the util drives; the later
        // assertions expect this one object to switch to each following source.
        MediaPlayer player = ReflectionHelpers.getStaticField(MediaPlayerUtil.class, "player");
        assertEquals(DataSource.toDataSource("order.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        MediaPlayerUtil.addresource("order.mp3");  // the one playing
        MediaPlayerUtil.addresource("coupon.mp3");
        MediaPlayerUtil.addresource("coupon.mp3"); // already waiting

        // 1100 ms passes the end of the 1000 ms order.mp3 clip, so its completion should start
        // coupon.mp3. Both order.mp3 again and the second coupon.mp3 should have been dropped,
        // which leaves coupon.mp3 as the only source waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(DataSource.toDataSource("coupon.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // After another 1100 ms coupon.mp3 has ended, so the player would still be playing here
        // only if one of the duplicates had been queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(player.isPlaying());
        MediaPlayerUtil.release();
    }

    @Test
    public void aListAddedAfterReleasePlays() {
        // Starts from a released util to check that addresources after release() still gets a
        // player and starts the first source at once.
        MediaPlayerUtil.release();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("order.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerUtil.addresources(new ArrayList<>(Arrays.asList("order.mp3")));
        MediaPlayer player = ReflectionHelpers.getStaticField(MediaPlayerUtil.class, "player");
        assertEquals(DataSource.toDataSource("order.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        MediaPlayerUtil.release();
    }
}
