/*
 * Builds one configured API client from the host settings and wraps each server call in a request
 * whose parameters go into a string map, with the reply reduced to its data field and composed
 * with LPRxUtils.observableIO2Main. It also recovers decryption data from the last 112 bytes of a
 * local or remote media file. It downloads signal and chat files with retries, and uploads the
 * player's log file. getXorSourceData writes encXorSource, keyTemp and fileLength, and
 * setIsDownload must run before getLoadRoomInfoObservable for its value to be sent.
 */
package com.baijiayun.playback.dataloader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.i0;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.HostConfig;
import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;
import com.baijiayun.network.request.VideoQuizAnswerModel;
import com.baijiayun.playback.bean.ExpressionData;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.bean.mixplayback.PBMixedInfoModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.util.FileUtils;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.VideoQuizListModel;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.n0;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.baijiayun.videoplayer.v;
import com.google.gson.JsonObject;

import f.a.b0;
import f.a.z0.e_2;

import i.c0;
import i.f0;
import i.h0;
import i.n0.a_2;
import i.y;

import j.a0;
import j.m;
import j.n;
import j.o0;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import l.b_2;
import l.r;
import l.s;
import l.x.a.h_2;

public class PlayerDataLoader {
    private static final String TAG = "PlayerDataLoader";
    private static final String APP_DEBUG_MEDIA_LOG_SERVER = "https://log-upload.playback-vendor.example/upload.php";
    /**
     * downloadAndRetry makes one first attempt and then up to this many retries, so download runs
     * at most four times per file.
     */
    private static final int RETRY_COUNT = 3;
    final private APIService apiService;
    /**
     * Number of trailing bytes read from each file, also subtracted from the file length to form
     * the key input; a 10000-byte file gives the key string "9888".
     */
    private static final int ENC_XOR_SOURCE_SIZE = 112;
    /**
     * These three fields are set and then read inside one getXorSourceData call, and each call
     * replaces the values left by the one before.
     */
    private byte[] encXorSource;
    private byte[] keyTemp;
    private long fileLength;
    /**
     * Sent as is_download with room info requests; it is 0 until setIsDownload is called.
     */
    private int isDownload;

    /**
     * uploadIjkLog reuses this formatter and Date, setting the Date to the current time, to put an
     * HH:mm:ss stamp into the log file name.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final Date date = new Date();

    /**
     * Passes an empty base token to the main constructor.
     */
    public PlayerDataLoader() {
        this("");
    }

    /**
     * makeWebHosts must run first, because the base URL below is read from HostConfig.HOSTS_WEB.
     * makeWebHosts always fills that array with three entries, so DEPLOY_TYPE.getType() has to be
     * 0, 1 or 2.
     */
    public PlayerDataLoader(String baseToken) {
        makeWebHosts();
        c0.a_2 builder = new c0.a_2(OkHttpClientSingleton.getInstance());

        // The extra interceptor, set to level BODY, is added only in develop mode, ahead of the
        // interceptors that are always added.
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            a_2 apiLogInterceptor = new a_2();
            apiLogInterceptor.g(a_2.a_3.BODY);
            builder.c(apiLogInterceptor);
        }
        builder.c(new a_2());
        builder.c(new GlobalExceptionInterceptor());
        // The token given to the constructor is handed on here, so an empty string reaches this
        // interceptor when the no-argument constructor is used.
        builder.c(new v(baseToken));

        // The deploy type selects one of the three host strings as the base URL, and replies are
        // converted with the shared PBJsonUtils.gson instance.
        s retrofit = new s.b_2()
                .c(HostConfig.HOSTS_WEB[BJYPlayerSDK.DEPLOY_TYPE.getType()])
                .a(new EmptyResponseCallAdapterFactory())
                .a(h_2.a())
                .b(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .j(builder.f())
                .f();

        apiService = retrofit.g(APIService.class);
    }

    private static void makeWebHosts() {
        String base4 = "playback-vendor.example";
        // A non-empty customEnvironmentSuffix replaces the built-in base domain in every branch
        // below.
        if (!TextUtils.isEmpty(BJYPlayerSDK.customEnvironmentSuffix)) {
            base4 = BJYPlayerSDK.customEnvironmentSuffix;
        }
        if (TextUtils.isEmpty(BJYPlayerSDK.CUSTOM_DOMAIN)) {
            // Any prefix other than "www" gives three identical hosts, so the deploy type then
            // makes no difference.
            if (!"www".equals(BJYPlayerSDK.customAPIPrefix)) {
                HostConfig.HOSTS_WEB = new String[]{
                        "https://".concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4)};
            } else {
                HostConfig.HOSTS_WEB = new String[]{
                        "https://".concat("test-").concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4),
                        "https://".concat("beta-").concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.customAPIPrefix).concat(".").concat(base4)};
            }

        } else {
            // With a custom domain and infix "at", the first two hosts get "test-" and "beta-"
            // inserted before the infix. Any other infix gives three identical hosts of the form
            // domain.infix.base.
            if ("at".equals(BJYPlayerSDK.customEnvironmentInfix)) {
                HostConfig.HOSTS_WEB = new String[]{"https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".test-").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".beta-").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4)};
            } else {
                HostConfig.HOSTS_WEB = new String[]{"https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4),
                        "https://".concat(BJYPlayerSDK.CUSTOM_DOMAIN).concat(".").concat(BJYPlayerSDK.customEnvironmentInfix).concat(".").concat(base4)};
            }

        }
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Passes version -1, so the version parameter is left out of the request.
     */
    public b0<PBRoomData> getLoadRoomInfoObservable(String classId, long sessionId, String token) {
        return getLoadRoomInfoObservable(classId, sessionId, -1, token);
    }

    /**
     * session_id and version are sent only when they are zero or more, so a negative value omits
     * them. The remaining parameters are fixed, apart from use_encrypt, which follows
     * BJYPlayerSDK.IS_ENCRYPT, and is_download, which comes from setIsDownload.
     */
    public b0<PBRoomData> getLoadRoomInfoObservable(String classId, long sessionId, int version, String token) {
        Map<String, String> request = new HashMap<>();
        request.put("class_id", classId);
        if (sessionId >= 0) {
            request.put("session_id", String.valueOf(sessionId));
        }
        request.put("token", token);
        if (version >= 0) {
            request.put("version", String.valueOf(version));
        }
        request.put("type", String.valueOf(1));
        request.put("skip_verify", String.valueOf(1));
        request.put("ver", String.valueOf(3));
        request.put("use_encrypt", BJYPlayerSDK.IS_ENCRYPT ? "1" : "0");
        request.put("client_type", "android");
        request.put("is_download", String.valueOf(isDownload));
        request.put("supports_https", "1");
        return apiService.getLoadRoomInfoObservable(request)
                .map(s -> s.data).compose(LPRxUtils.observableIO2Main());
    }

    /**
     * Returns the decrypted trailer together with the file length, or null when the remote bytes
     * could not be fetched or aesDecrypt returns null. For a URL it blocks the calling thread
     * until the response callback has run.
     */
    @i0
    public PBEv2FileData getXorSourceData(String filePath) {
        // The prefix test matches both http and https addresses; anything else is treated as a
        // local path.
        if (filePath.startsWith("http")) {
            // Cleared first, so that an IOException in the callback leaves it null and the method
            // returns null below.
            encXorSource = null;
            // A one-element array lets the callback set the flag; both sides read and write it
            // only while holding lock.
            final boolean[] done = new boolean[1];
            // The suffix range "bytes=-112" asks the server for only the last 112 bytes of the
            // file.
            b0.just(apiService.getXorSourceData(filePath, "bytes=-" + ENC_XOR_SOURCE_SIZE))
                    .observeOn(f.a.d1.b_2.d())
                    .subscribe(new e_2<b_2<h0>>() {
                        @Override
                        public void onNext(b_2<h0> h0Response) {
                            try {
                                r<h0> response = h0Response.T();
                                // A header such as "bytes 9888-9999/10000" splits on '/' to give
                                // fileLength 10000 and len "9888". If the header is missing or has
                                // no '/', len stays empty and fileLength keeps the value from an
                                // earlier call.
                                List<String> headers = response.f().o().get("Content-Range");
                                String len = "";
                                if (headers != null && !headers.isEmpty()) {
                                    //解析　Content-Range，分隔符 '/'，之后为文件长度
                                    String[] ss = headers.get(0).split("/");
                                    if (ss.length > 1) {
                                        fileLength = Long.parseLong(ss[ss.length - 1]);
                                        len = String.valueOf(fileLength - ENC_XOR_SOURCE_SIZE);
                                    }
                                }
                                // The key is the MD5 digest of the decimal length string, with its
                                // bytes reversed in place.
                                keyTemp = VideoPlayerUtils.md5WithByte(len);
                                VideoPlayerUtils.reverse(keyTemp);
                                h0 body = response.a();
                                Objects.requireNonNull(body);
                                encXorSource = body.bytes();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even after an IOException, so the waiting thread is always
                                // woken once onNext has been called.
                                synchronized (lock) {
                                    done[0] = true;
                                    lock.notifyAll();
                                    dispose();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // The caller waits in three-second slices until the callback sets done. An interrupt
            // restores the thread's interrupt flag and falls through to the null check.
            try {
                synchronized (lock) {
                    while (!done[0]) {
                        lock.wait(3000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            if (encXorSource == null) {
                return null;
            }
        } else {
            // For a local file the length comes from File.length, and the key uses the same
            // length-minus-112 formula as the remote path.
            File file = new File(filePath);
            fileLength = file.length();
            keyTemp = VideoPlayerUtils.md5WithByte(String.valueOf(fileLength - ENC_XOR_SOURCE_SIZE));
            VideoPlayerUtils.reverse(keyTemp);
            encXorSource = new byte[ENC_XOR_SOURCE_SIZE];
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                // Seeks to 112 bytes before the end and reads into the buffer; an IOException is
                // only printed, and decryption still runs on the buffer.
                raf.seek(file.length() - encXorSource.length);
                raf.read(encXorSource, 0, encXorSource.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The plaintext bytes are turned into characters with ISO-8859-1, which maps each byte to
        // one character.
        byte[] res = VideoPlayerUtils.aesDecrypt(keyTemp, encXorSource);
        if (res != null) {
            return new PBEv2FileData(VideoPlayerUtils.getChars(res, StandardCharsets.ISO_8859_1), fileLength);
        } else {
            return null;
        }
    }

    /**
     * The monitor shared by the response callback and the thread waiting in getXorSourceData.
     */
    private final Object lock = new Object();

    /**
     * Asks for video info and lists the formats the client accepts, with ver 4. access_key is
     * added only when it is non-empty.
     */
    public b0<VideoItem> getLoadVideoInfoObservable(long vid, String token, String accessKey) {
        Map<String, String> request = new HashMap<>();
        request.put("vid", String.valueOf(vid));
        request.put("client_type", "android");
        request.put("token", token);
        request.put("supports_format", "ev2, ev1, flv, mp4");
        request.put("ver", "4");
        request.put("use_encrypt", BJYPlayerSDK.IS_ENCRYPT ? "1" : "0");
        if (!TextUtils.isEmpty(accessKey)) {//prevent the null entry
            request.put("access_key", accessKey);
        }
        request.put("supports_https", "1");
        return apiService.getLoadVideoInfoObservable(request).map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * The reply's data is cast to a JsonObject, and its "video_info" object is parsed into a
     * CloudVideoItem.
     */
    public b0<CloudVideoItem> getCloudVideoItem(String roomId, String fid, String token) {
        Map<String, String> request = new HashMap<>();
        request.put("fid", fid);
        request.put("room_id", roomId);
        request.put("token", token);
        return apiService.getCloudVideoItem(request)
                .map(s -> (CloudVideoItem) PBJsonUtils.parseJsonObject(((JsonObject) s.data).get("video_info").getAsJsonObject(), CloudVideoItem.class))
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * Runs synchronously on the calling thread and returns null on success. Any exception,
     * including a failed request or write, becomes an LPError with code -69. Both streams are
     * closed in finally, whatever the outcome.
     */
    public LPError download(String remote, File local) {
        b_2<h0> call = apiService.downloadFile(remote);
        o0 source = null;
        n sink = null;
        try {
            h0 body = call.T().a();
            sink = a0.c(a0.f(local));
            source = body.source();
            m bufferedSink = sink.k();
            long read;
            // Copies up to 204800 bytes per pass and flushes the sink after each pass, until the
            // source reports -1.
            while ((read = source.read(bufferedSink, 200 * 1024)) != -1) {
                sink.m();
            }
            return null;
        } catch (Exception e) {
            return new LPError(-69, e);
        } finally {
            PBUtils.closeQuietly(source);
            PBUtils.closeQuietly(sink);
        }
    }

    /**
     * is_like is sent as "1" for like and "0" otherwise.
     */
    public b0<Boolean> likeComment(String token, String videoUnique, String commentId, boolean like) {
        HashMap<String, String> requestBody = new HashMap<>(3);
        requestBody.put("video_unique", videoUnique);
        requestBody.put("comment_id", commentId);
        requestBody.put("is_like", like ? "1" : "0");

        return apiService.likeComment(token, requestBody)
                .map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * Sends the video and comment ids with the token passed as its own argument, and yields the
     * reply's data flag.
     */
    public b0<Boolean> deleteComment(String token, String videoUnique, String commentId) {
        HashMap<String, String> requestBody = new HashMap<>(2);
        requestBody.put("video_unique", videoUnique);
        requestBody.put("comment_id", commentId);

        return apiService.deleteComment(token, requestBody)
                .map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * Adds a placeholder entry for every requested fid that the server did not return. With fids
     * "a,b,c" and a reply holding only doc "a", entries for "b" and "c" are appended to the
     * returned list itself.
     */
    public b0<List<RoomOutlineListBean.RoomOutlineData>> getRoomOutline(long roomId, String token, String fids) {
        Map<String, String> request = new HashMap<>();
        request.put("room_id", String.valueOf(roomId));
        request.put("token", token);
        request.put("fids", fids);

        return apiService.getRoomOutline(request).map(s -> {
            List<RoomOutlineListBean.RoomOutlineData> resultList = s.data.getRoomOutline();
            // 为结果中缺少的 fid 补充占位条目
            String[] fidArray = fids.split(",");
            for (String fid : fidArray) {
                boolean isContain = false;
                // Compared with TextUtils.equals, so a null doc id matches nothing except a null
                // fid.
                for (RoomOutlineListBean.RoomOutlineData data : resultList) {
                    if (TextUtils.equals(data.getDocId(), fid)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    resultList.add(new RoomOutlineListBean.RoomOutlineData(fid));
                }
            }
            return resultList;
        })
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * avatar is left out of the body when it is null.
     */
    public b0<String> getLoginToken(String partnerId, String userNumber, String name, String avatar) {
        HashMap<String, String> requestBody = new HashMap<>(4);
        requestBody.put("partner_id", partnerId);
        requestBody.put("user_number", userNumber);
        requestBody.put("name", name);
        if (avatar != null) {
            requestBody.put("avatar", avatar);
        }
        return apiService.getLoginToken(requestBody).map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * page and page_size are sent as decimal strings; the token travels separately from the body.
     */
    public b0<LPCommentDataModel> getVideoCommentList(String token, String videoUnique, int page, int pageSize) {
        HashMap<String, String> requestBody = new HashMap<>(3);
        requestBody.put("video_unique", videoUnique);
        requestBody.put("page", String.valueOf(page));
        requestBody.put("page_size", String.valueOf(pageSize));

        return apiService.getVideoCommentList(token, requestBody)
                .map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * As in getLoginToken, a null avatar is omitted.
     */
    public b0<Boolean> postComment(String token, String videoUnique, String comment, String avatar) {
        HashMap<String, String> requestBody = new HashMap<>(3);
        requestBody.put("video_unique", videoUnique);
        requestBody.put("comment", comment);
        if (avatar != null) {
            requestBody.put("avatar", avatar);
        }

        return apiService.postComment(token, requestBody)
                .map(s -> s.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    public b0<ExpressionData> getEmojiInfoObservable(String classId) {
        Map<String, String> request = new HashMap<>();
        request.put("class_id", classId);
        return apiService.getEmojiInfoObservable(request)
                .map(expressionDataLPResponse -> expressionDataLPResponse.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    public b0<KeyFrameModel> getVideoKeyFrameInformation(String videoUnique) {
        Map<String, String> request = new HashMap<>();
        request.put("video_unique", videoUnique);
        return apiService.getKeyFrameModel(request)
                .map(keyFrameModelLPResponse -> keyFrameModelLPResponse.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * The mixed playback id and token are sent as they are, and the reply is reduced to its data.
     */
    public b0<PBMixedInfoModel> getPBMixedInfoObservable(String id, String token) {
        Map<String, String> request = new HashMap<>();
        request.put("id", id);
        request.put("token", token);
        return apiService.getPBMixedInfoObservable(request)
                .map(pbMixedInfoModelLPResponse -> pbMixedInfoModelLPResponse.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * The work runs only when the result is subscribed to. The main file is signal.all, unless a
     * command file with a non-empty URL exists and chat files are present, in which case the
     * command file is used. Each file is stored under baseDir, named by the MD5 hex of its URL.
     * Chat files only get their localFile set here; they are not downloaded.
     */
    public b0<File> getDownloadSignalFileObservable(final PBRoomData.PBSignal signal, final File baseDir) {
        return b0.create(emitter -> {
            PBRoomData.FileUrl fileUrl = signal.all;
            PBRoomData.FileUrl fileUrlTeacher = signal.user;
            //use the command file instead of the full signal file when chat files exist
            PBRoomData.FileUrl fileUrlCommand = signal.command;
            if (fileUrlCommand != null && !TextUtils.isEmpty(fileUrlCommand.url)) {
                if (signal.chat != null && signal.chat.length > 0) {
                    fileUrl = signal.command;
                }
            }
            // 设置本地地址
            fileUrl.localFile = new File(baseDir, PBUtils.md5Hex(fileUrl.url));
            if (fileUrlTeacher != null) {
                fileUrlTeacher.localFile = new File(baseDir, PBUtils.md5Hex(fileUrlTeacher.url));
            }
            if (signal.chat != null) {
                for (PBRoomData.FileUrl fileUrlStudent : signal.chat) {
                    fileUrlStudent.localFile = new File(baseDir, PBUtils.md5Hex(fileUrlStudent.url));
                }
            }

            BJLog.d(TAG, "download " + fileUrl.url);
            LPError downloadError = downloadAndRetry(fileUrl.url, fileUrl.localFile);
            if (fileUrlTeacher != null) {
                BJLog.d(TAG, "download " + fileUrlTeacher.url);
                LPError teacherError = downloadAndRetry(fileUrlTeacher.url, fileUrlTeacher.localFile);
                // The main file's error takes priority; the teacher file's error is reported only
                // when the main download succeeded.
                if (downloadError == null) {
                    downloadError = teacherError;
                }
            }

            // On success the emitter receives the main file's local path, not the teacher file's.
            if (downloadError != null) {
                LPRxUtils.onError(emitter, downloadError);
            } else {
                emitter.onNext(fileUrl.localFile);
            }
            BJLog.d(TAG, "done " + fileUrl.url);
        });
    }

    /**
     * When segment.d is empty the segment is emitted unchanged with no download. Otherwise the
     * same segment is emitted after downloadAndRetry succeeds.
     */
    public b0<n0> getDownloadFileSegmentObservable(final n0 segment) {
        return b0.create(emitter -> {
            if (TextUtils.isEmpty(segment.d)) {
                emitter.onNext(segment);
                return;
            }
            BJLog.d(TAG, "download chat.json " + segment.d);
            LPError error = downloadAndRetry(segment.d, segment.c);
            if (error != null) {
                BJLog.e(TAG, "error " + error.getMessage());
                LPRxUtils.onError(emitter, error);
            } else {
                BJLog.d(TAG, "done download chat.json " + segment.d);
                emitter.onNext(segment);
            }
        });
    }

    /**
     * Four consecutive failures return the fourth error; a success on any attempt returns null and
     * ends the loop.
     */
    private LPError downloadAndRetry(String fileUrl, File localFile) {
        LPError error = download(fileUrl, localFile);
        int retry = 0;
        while (error != null && retry < RETRY_COUNT) {
            error = download(fileUrl, localFile);
            retry++;
        }
        return error;
    }

    /**
     * token, user_number and video_unique are all put into the map as given, null included.
     */
    public b0<VideoQuizListModel> getVideoQuizList(String videoUnique, String userNumber, String token) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        request.put("user_number", userNumber);
        request.put("video_unique", videoUnique);
        return apiService.getVideoQuizList(request)
                .map(videoQuizListModelLPResponse -> videoQuizListModelLPResponse.data)
                .compose(LPRxUtils.observableIO2Main());
    }

    /**
     * The answer model is converted into a flat string map with PBJsonUtils before it is sent.
     */
    public b0<String> saveVideoQuizAnswer(VideoQuizAnswerModel videoQuizAnswerModel) {
        Map<String, String> request = PBJsonUtils.convertRequestJsonToMap(videoQuizAnswerModel);
        return apiService.saveVideoQuizAnswer(request)
                .map(s -> s.data).compose(LPRxUtils.observableIO2Main());
    }

    /**
     * The upload token is the MD5 of a fixed prefix joined with the millisecond timestamp, which
     * is also sent as ts. A log written at 14:05:09 is renamed to "ijk_-10000_14:05:09.txt", given
     * a header with device details, and posted as an octet-stream part named "file".
     */
    public b0<String> uploadIjkLog(final Context context, String partnerId, String userId, final String videoId) {
        Map<String, String> params = new HashMap<>();
        Long tsLong = System.currentTimeMillis();
        params.put("ts", tsLong.toString());
        params.put("token", VideoPlayerUtils.md5("LOG_UPLOAD_SALT_PLACEHOLDER-" + tsLong));

        params.put("client", "android");
        params.put("type", "ijk");
        params.put("partner_id", partnerId);
        params.put("user_id", userId);

        date.setTime(tsLong);
        final String timeStr = simpleDateFormat.format(date);

        File file = context.getFilesDir();
        final File iLogFile = new File(file, "ijk_-10000");
        final File ijkLogFile = new File(file, "ijk_-10000_" + timeStr + ".txt");
        ijkLogFile.deleteOnExit();
        // If the rename fails, for example because no log file exists, the result only reports an
        // LPError with code -70.
        if (!iLogFile.renameTo(ijkLogFile)) {
            BJLog.e(TAG, "upload ijk log fail");
            return b0.create(emitter -> LPRxUtils.onError(emitter, new LPError(-70, "upload ijk log fail")));
        }
        BJLog.d(TAG, "文件名：ijk_-10000_" + timeStr + ".txt");
        final String mediainfo = "phone_model:" + VideoPlayerUtils.getDeviceName()
                + "\nsystem_version:" + "Android " + Build.VERSION.RELEASE
                + "\nnetwork_type:" + VideoPlayerUtils.getAPNType(context)
                + "\nvideo_id:" + videoId
                + "\n\n";
        try {
            // The header is written at offset 0 so it ends up ahead of the log text; a failure is
            // only printed and the upload still goes ahead.
            FileUtils.insert(ijkLogFile.getAbsolutePath(), 0, mediainfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        f0 requestBody = f0.create(y.j("application/octet-stream"), ijkLogFile);
        Map<String, f0> files = new HashMap<>();
        files.put("file", requestBody);
        // After the upload reply, both the original and the renamed files are deleted and an empty
        // string is emitted in place of the server's reply.
        return apiService.uploadIjkLog(APP_DEBUG_MEDIA_LOG_SERVER, params, files)
                .flatMap(s -> b0.create(emitter -> {
                    BJLog.d(TAG, "delete:" + iLogFile.delete() + "---" + ijkLogFile.delete());
                    emitter.onNext("");
                }))
                .compose(LPRxUtils.observableIO2Main());
    }

}
