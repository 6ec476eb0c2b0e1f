/*
 * Splits an MP4 file into a raw video stream file and an audio-only MPEG-4 file, using one
 * MediaExtractor for both outputs. It first scans the tracks to find the video and audio indices
 * and formats. It then copies the video samples byte for byte, unselects that track, and remuxes
 * the audio track with regenerated timestamps. It returns true when both steps finish and false if
 * any exception is thrown.
 */
package com.quateno.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4Separator {
    public static final boolean separateTracks(String path, String audioPath, String videoPath) {
        File mp4 = new File(path);
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(mp4.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat oformat = null;
        int atrack = 0;
        MediaFormat aformat = null;
        int vtrack = 0;
        // If several tracks share a kind, the last one found wins, because each match overwrites
        // the index and format.
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mine = format.getString(MediaFormat.KEY_MIME);

            if (mine.startsWith("video")) {
                vtrack = i;
                oformat = format;
            } else if (mine.startsWith("audio")) {
                atrack = i;
                aformat = format;
            }
        }

        try {

            // An empty or null path skips that output, so either stream can be extracted on its
            // own.
            if (!TextUtils.isEmpty(videoPath)) {
                File file2 = new File(videoPath);
                if (file2.exists())
                    file2.delete();
                FileOutputStream of = new FileOutputStream(file2);
                try {
                    // The buffer is sized from the track's maximum input size, so any single video
                    // sample fits in one read.
                    ByteBuffer buffer = ByteBuffer.allocate(oformat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    mediaExtractor.selectTrack(vtrack);

                    int size = 0;
                    // readSampleData returns -1 once the selected track has no more samples, which
                    // ends the copy. The bytes are written with no container around them.
                    while ((size = mediaExtractor.readSampleData(buffer, 0)) != -1) {
                        byte[] fByte = new byte[size];
                        buffer.get(fByte);
                        of.write(fByte);
                        // Clearing resets the buffer before the next sample is read into it at
                        // offset 0.
                        buffer.clear();
                        mediaExtractor.advance();
                    }
                    of.flush();
                } finally {
                    of.close();
                }
                // Unselecting the video track leaves only the audio track selected, so the
                // extractor then returns audio samples only.
                mediaExtractor.unselectTrack(vtrack);
            }
            if (!TextUtils.isEmpty(audioPath)) {
                File file = new File(audioPath);
                if (file.exists())
                    file.delete();
                // Opening and closing a stream leaves an empty file at the audio path.
                new FileOutputStream(file).close();

                ByteBuffer buffer = ByteBuffer.allocate(aformat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                mediaExtractor.selectTrack(atrack);
                // Seeking to 0 starts audio reading from the track's first sync sample.
                mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                MediaFormat audiofmt = mediaExtractor.getTrackFormat(atrack);

                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                int atc = 0;
                MediaMuxer muxer = null;
                // The muxer writes an MPEG-4 container holding only the audio track, using the
                // extractor's format for it.
                muxer = new MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                try {
                    atc = muxer.addTrack(audiofmt);
                    muxer.start();
                    // A fixed 500 KiB buffer replaces the earlier one and is shared by the timing
                    // probe and the copy loop.
                    int socsize = 500 * 1024;
                    buffer = ByteBuffer.allocate(socsize);
                    MediaCodec.BufferInfo audioinfo = new MediaCodec.BufferInfo();
                    // If the first sample is flagged as sync, it is skipped, so the two probed
                    // timestamps come from later samples.
                    mediaExtractor.readSampleData(buffer, 0);
                    if (mediaExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                        mediaExtractor.advance();
                    }

                    mediaExtractor.readSampleData(buffer, 0);
                    //记录当前帧的时间戳；
                    long firstPTS = mediaExtractor.getSampleTime();
                    //再前进一帧
                    mediaExtractor.advance();

                    mediaExtractor.readSampleData(buffer, 0);
                    //记录第二帧的时间戳；
                    long secondPTS = mediaExtractor.getSampleTime();

                    //计算两帧之间的时间差，及每帧之间的差值
                    long diffPTS = Math.abs(secondPTS - firstPTS);

                    //取消音频轨道的选择
                    mediaExtractor.unselectTrack(atrack);

                    //选择音频轨道
                    mediaExtractor.selectTrack(atrack);
                    // Reselecting the track and seeking to 0 again rewinds past the probe reads,
                    // so the copy loop writes the track from its start.
                    mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    while (true) {
                        int chunkSize = mediaExtractor.readSampleData(buffer, 0);
                        if (chunkSize < 0) {
                            break;
                        } else {
                            // The BufferInfo is reused for every sample. Only size, flags and
                            // offset are set from the current read.
                            audioinfo.size = chunkSize;
                            audioinfo.flags = mediaExtractor.getSampleFlags();
                            // Advancing after reading the flags keeps them tied to the sample just
                            // read.
                            mediaExtractor.advance();
                            audioinfo.offset = 0;
                            //每一帧的时间戳都加上刚才计算得到的帧间时间差
                            audioinfo.presentationTimeUs += diffPTS;
                            //把音轨写入新的文件中；
                            muxer.writeSampleData(atc, buffer, audioinfo);
                        }
                    }

                    // 写完后停止并释放 muxer
                    muxer.stop();
                } finally {
                    // Releasing in finally frees the muxer even when addTrack, start or a write
                    // throws.
                    muxer.release();
                }
            }
            mediaExtractor.release();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("MP4", "separate: 错误原因=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This path runs only after an exception was caught, so the extractor is released on
        // failure too.
        mediaExtractor.release();
        return false;
    }
}
