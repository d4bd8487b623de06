/*
 * Routes background-music calls to the engine chosen by the last setAdapter call: a BrtcEngine
 * used directly, or the TXAudioEffectManager taken from a TrtcAdapter. Each operation checks both
 * the engine type and that the matching engine is non-null, so before setAdapter, or after a null
 * or unsupported adapter, calls do nothing and getters return 0 or false. On the BRTC path this
 * object registers itself as the music observer, receives start, progress and completion events,
 * posts them through BrtcEngine.post and forwards them to the stored PlayCallback. On the TRTC
 * path the caller's callback goes to the effect manager directly.
 */
package org.jaltavia.core;

import com.tencent.liteav.audio.TXAudioEffectManager;

import org.jaltavia.core.engine.EngineFactory;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.trtc.TrtcAdapter;
import org.jaltavia.sdk.adapter.vloudcore.BrtcEngine;
import org.jaltavia.webrtc.sdk.StreamStatsInfo;
import org.jaltavia.webrtc.sdk.VloudMusicObserver;

public class MusicPlayer extends VloudMusicObserver implements MusicPlayback {
    /**
     * The default of BRTC still blocks every call until vloudCore is set, because each branch also
     * checks the engine for null.
     */
    private EngineFactory.EngineType engineType = EngineFactory.EngineType.BRTC;
    /**
     * Also read by the observer callbacks, which check only this field and not engineType.
     */
    private BrtcEngine vloudCore;
    private TXAudioEffectManager audioEffect;
    /**
     * Set only on the BRTC path; it is a single field, so it serves every music id.
     */
    private MusicPlayback.PlayCallback playCallback;

    public MusicPlayer() {
    }

    @Override
    public boolean startMusic(MusicPlayback.MusicParams musicParams) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            // Music parameters travel in StreamStatsInfo fields with different names: end time
            // goes into lastTimestamp, the short-file flag into paused, the loop count into count
            // and the publish flag into muted, while the id and path are set on kind and id after
            // also being passed to the constructor.
            StreamStatsInfo streamStatsInfo = new StreamStatsInfo(musicParams.id, musicParams.path);
            streamStatsInfo.lastTimestamp = musicParams.endTimeMS;
            streamStatsInfo.startTime = musicParams.startTimeMS;
            streamStatsInfo.paused = musicParams.isShortFile;
            streamStatsInfo.count = musicParams.loopCount;
            streamStatsInfo.kind = musicParams.id;
            streamStatsInfo.id = musicParams.path;
            streamStatsInfo.muted = musicParams.publish;
            // Returns the engine's own result; the TRTC branch below returns true without reading
            // any outcome from the manager.
            return this.vloudCore.startPlayMusic(streamStatsInfo);
        } else if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(musicParams.id, musicParams.path);
            audioMusicParam.endTimeMS = musicParams.endTimeMS;
            audioMusicParam.startTimeMS = musicParams.startTimeMS;
            audioMusicParam.isShortFile = musicParams.isShortFile;
            audioMusicParam.loopCount = musicParams.loopCount;
            audioMusicParam.id = musicParams.id;
            audioMusicParam.path = musicParams.path;
            audioMusicParam.publish = musicParams.publish;
            this.audioEffect.startPlayMusic(audioMusicParam);
            return true;
        }
        // Returns false when no engine is set.
        return false;
    }

    @Override
    public void setMusicObserver(int id, MusicPlayback.PlayCallback observer) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.playCallback = observer;
            this.vloudCore.setMusicObserver(id, this);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            // A non-null observer that does not implement TXMusicPlayObserver makes this cast
            // throw ClassCastException.
            this.audioEffect.setMusicObserver(id, (TXAudioEffectManager.TXMusicPlayObserver) observer);
        }
    }

    @Override
    public void enableVoiceEarMonitor(boolean enable) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.enableVoiceEarMonitor(enable);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.enableVoiceEarMonitor(enable);
        }
    }

    @Override
    public long getMusicCurrentPosInMS(int id) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            return this.vloudCore.getMusicCurrentPosInMS(id);
        } else if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            return this.audioEffect.getMusicCurrentPosInMS(id);
        } else {
            // With no engine, 0 is returned, which callers cannot tell apart from a real position
            // of 0.
            return 0L;
        }
    }

    @Override
    public long getMusicDurationInMS(String path) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            return this.vloudCore.getMusicDurationInMS(path);
        } else if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            return this.audioEffect.getMusicDurationInMS(path);
        } else {
            return 0L;
        }
    }

    /**
     * Switching adapters does not clear the other engine's field, except in the final branch;
     * engineType keeps the old field out of the music calls, but the observer callbacks still use
     * a leftover vloudCore.
     */
    public void setAdapter(BaseRTCAdapter adapter) {
        if (adapter instanceof TrtcAdapter) {
            this.engineType = EngineFactory.EngineType.TRTC;
            this.audioEffect = ((TrtcAdapter)adapter).getAudioEffectManagerInstance();
        } else if (adapter instanceof BrtcEngine) {
            this.engineType = EngineFactory.EngineType.BRTC;
            this.vloudCore = (BrtcEngine)adapter;
        } else {
            this.engineType = null;
            this.audioEffect = null;
            this.vloudCore = null;
        }
    }

    @Override
    public void onComplete(int id, int result) {
        if (this.vloudCore != null) {
            // The callback is handed to vloudCore.post instead of being called directly; if
            // vloudCore is null the event is dropped.
            this.vloudCore.post(() -> {
                this.notifyComplete(id, result);
            });
        }
    }

    @Override
    public void onPlayProgress(int id, long curTS, long durationTS) {
        if (this.vloudCore != null) {
            this.vloudCore.post(() -> {
                this.notifyPlayProgress(id, curTS, durationTS);
            });
        }
    }

    @Override
    public void onStart(int id, int errCode) {
        if (this.vloudCore != null) {
            this.vloudCore.post(() -> {
                this.notifyStart(id, errCode);
            });
        }
    }

    private void notifyComplete(int id, int result) {
        // The callback is checked when the posted task runs, not when the event arrives.
        if (this.playCallback != null) {
            this.playCallback.onComplete(id, result);
        }
    }

    private void notifyPlayProgress(int id, long curTS, long durationTS) {
        if (this.playCallback != null) {
            this.playCallback.onPlayProgress(id, curTS, durationTS);
        }
    }

    private void notifyStart(int id, int errCode) {
        if (this.playCallback != null) {
            this.playCallback.onStart(id, errCode);
        }
    }

    @Override
    public void pausePlayMusic(int id) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.pausePlayMusic(id);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.pausePlayMusic(id);
        }
    }

    @Override
    public void resumePlayMusic(int id) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.resumePlayMusic(id);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.resumePlayMusic(id);
        }
    }

    @Override
    public void seekMusicToPosInMS(int id, int pts) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.seekMusicToPosInMS(id, pts);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.seekMusicToPosInMS(id, pts);
        }
    }

    @Override
    public void setAllMusicVolume(int volume) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setAllMusicVolume(volume);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setAllMusicVolume(volume);
        }
    }

    @Override
    public void setMusicPitch(int id, float pitch) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setMusicPitch(id, pitch);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setMusicPitch(id, pitch);
        }
    }

    @Override
    public void setMusicPlayoutVolume(int id, int volume) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setMusicPlayoutVolume(id, volume);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setMusicPlayoutVolume(id, volume);
        }
    }

    @Override
    public void setMusicPublishVolume(int id, int volume) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setMusicPublishVolume(id, volume);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setMusicPublishVolume(id, volume);
        }
    }

    @Override
    public void setMusicSpeedRate(int id, float speedRate) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setMusicSpeedRate(id, speedRate);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setMusicSpeedRate(id, speedRate);
        }
    }

    @Override
    public void setVoiceEarMonitorVolume(int volume) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.setVoiceEarMonitorVolume(volume);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.setVoiceEarMonitorVolume(volume);
        }
    }

    @Override
    public void stopPlayMusic(int id) {
        if (this.engineType == EngineFactory.EngineType.BRTC && this.vloudCore != null) {
            this.vloudCore.stopPlayMusic(id);
        }
        if (this.engineType == EngineFactory.EngineType.TRTC && this.audioEffect != null) {
            this.audioEffect.stopPlayMusic(id);
        }
    }
}
