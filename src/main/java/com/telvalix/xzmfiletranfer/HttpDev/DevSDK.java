/*
 * Client for another device's HTTP API, run through one shared instance. It can fetch paged lists
 * of apps, images, videos, music and documents, browse and manage folders, upload a file, read and
 * write the remote clipboard, fetch screen-capture data and test a connection. Every call is
 * asynchronous through OkHttpUtils, and its outcome reaches a caller-supplied listener as a
 * success flag plus a message rather than a return value. Apart from connectDev and delFile, each
 * request URL starts with the static mIp, so mIp must be set before those calls. JSON list replies
 * are unwrapped from HttResBean and PageResult and turned into typed beans by getResList, and file
 * lists then pass through sortFileList.
 */
package com.telvalix.xzmfiletranfer.HttpDev;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmfiletranfer.AD.OnBasicLitener;
import com.telvalix.xzmfiletranfer.Bean.HttResBean;
import com.telvalix.xzmfiletranfer.Bean.PageResult;
import com.telvalix.xzmfiletranfer.Bean.SQL.ApkBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.ConnectBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.FileBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.ImageBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.MusicBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.VideoBean;
import com.telvalix.xzmfiletranfer.Bean.ScreenCutBean;
import com.telvalix.xzmfiletranfer.HttpServer.ApiEnum;
import com.telvalix.xzmfiletranfer.HttpServer.SearchSDK;
import com.telvalix.xzmfiletranfer.Util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Eager singleton: the only constructor is private and getInstance hands back the one instance
 * made at class load. The instance keeps no per-call state; the shared values it reads are the
 * static fields.
 */
public class DevSDK {
    public static String mIp;
    private static final DevSDK ourInstance = new DevSDK();

    public static DevSDK getInstance() {
        return ourInstance;
    }

    private DevSDK() {
    }

    /**
     * Requests one page of 20 app entries. The listener gets the totals, the current page and a
     * list of ApkBean on success; on any failure it gets false, a message, three zeros and a null
     * list.
     */
    public void getAppList(int page, OnAppListListener onAppListListener) {
        String url = mIp + ApiEnum.APP.getApi();
        LogUtil.d(TAG, "应用列表：" + page + "：" + url);
        // The page number is sent as the string query parameter "pagenum", and the size is fixed
        // at "20" by "pagesize".
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network or HTTP error the listener is told first, then the error is
                        // logged and a toast is shown, so a listener that shows its own message
                        // will appear alongside the toast.
                        if (onAppListListener!=null){
                            onAppListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("应用列表请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "应用列表：" + response);
                        try {
                            // The reply must be an HttResBean envelope. If the body does not match
                            // it, Gson throws, and the catch below turns that into a failed
                            // result.
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                // getResList returns null rather than throwing when the page data
                                // cannot be converted, so a successful envelope can still reach
                                // the listener with a null list.
                                List<ApkBean> list = getResList(pageResult, ApkBean.class);
                                if (onAppListListener != null) {
                                    // Paging figures come straight from the server's PageResult
                                    // and are passed through unchanged. For example, a server
                                    // reporting 45 items gives totalCount 45 and, with 20 per
                                    // page, presumably totalPage 3.
                                    onAppListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onAppListListener != null) {
                                    onAppListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures and failures thrown inside the listener callback
                            // above both land here, so a listener that throws on success may be
                            // called again with false.
                            if (onAppListListener!=null){
                                onAppListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getAppList against the PNG endpoint: 20 items per page, with the objects
     * converted to ImageBean.
     */
    public void getImageList(int page, OnImageListListener onImageListListener) {
        String url = mIp + ApiEnum.PNG.getApi();
        LogUtil.d(TAG, "图片列表：" + page + "：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onImageListListener!=null){
                            onImageListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("图片列表请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "图片列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                List<ImageBean> list = getResList(pageResult, ImageBean.class);
                                if (onImageListListener != null) {
                                    onImageListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onImageListListener != null) {
                                    onImageListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onImageListListener!=null){
                                onImageListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getAppList against the VIDEO endpoint, with the page objects converted to
     * VideoBean.
     */
    public void getVideoList(int page, OnVideoListListener onVideoListListener) {
        String url = mIp + ApiEnum.VIDEO.getApi();
        LogUtil.d(TAG, "视频列表：" + page + "：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onVideoListListener!=null){
                            onVideoListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("视频列表请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "视频列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                List<VideoBean> list = getResList(pageResult, VideoBean.class);
                                if (onVideoListListener != null) {
                                    onVideoListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onVideoListListener != null) {
                                    onVideoListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onVideoListListener!=null){
                                onVideoListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getAppList against the MUSIC endpoint, with the page objects converted to
     * MusicBean.
     */
    public void getMusicList(int page, OnMusicListListener onMusicListListener) {
        String url = mIp + ApiEnum.MUSIC.getApi();
        LogUtil.d(TAG, "音乐列表：" + page + "：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onMusicListListener!=null){
                            onMusicListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("音乐列表请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "音乐列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                List<MusicBean> list = getResList(pageResult, MusicBean.class);
                                if (onMusicListListener != null) {
                                    onMusicListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onMusicListListener != null) {
                                    onMusicListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onMusicListListener!=null){
                                onMusicListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Same paging flow against the DOC endpoint, but the FileBean page is reordered by
     * sortFileList before delivery. The order therefore applies within one page only, not across
     * pages.
     */
    public void getFileList(int page, OnFileListListener onFileListListener) {
        String url = mIp + ApiEnum.DOC.getApi();
        LogUtil.d(TAG, "文档列表：" + page + "：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onFileListListener!=null){
                            onFileListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                List<FileBean> list = getResList(pageResult, FileBean.class);
                                // sortFileList also turns a null or empty conversion result into
                                // an empty list, so this listener never sees a null list on
                                // success.
                                list = sortFileList(list);
                                if (onFileListListener != null) {
                                    onFileListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onFileListListener != null) {
                                    onFileListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onFileListListener!=null){
                                onFileListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Lists the SD endpoint like getFileList but asks for 1000 entries per request, so one call
     * usually covers the whole listing. The result is sorted the same way, folders first.
     */
    public void getSDList(int page, OnFileListListener onFileListListener) {
        String url = mIp + ApiEnum.SD.getApi();
        LogUtil.d(TAG, "文档列表：" + page + "：" + url);
        // The page size here is "1000" rather than "20"; that is the only request difference from
        // getFileList besides the endpoint.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("pagenum", page + "")
                .addParams("pagesize", "1000")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onFileListListener!=null){
                            onFileListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                PageResult pageResult = resBean.getData();
                                List<FileBean> list = getResList(pageResult, FileBean.class);
                                list = sortFileList(list);
                                if (onFileListListener != null) {
                                    onFileListListener.result(true,resBean.getMsg(),pageResult.getTotalData(),pageResult.getNowPage(),pageResult.getTotalPage(), list);
                                }
                            } else {
                                if (onFileListListener != null) {
                                    onFileListListener.result(false,resBean.getMsg(),0,0,0, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onFileListListener!=null){
                                onFileListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Lists the contents of one remote folder given by its path, sent as "realpath". The reply is
     * expected to be a bare JSON array of FileBean with no HttResBean envelope, so no paging data
     * exists.
     */
    public void getFolderList(String path, OnFileListListener onFileListListener) {
        String url = mIp + "/sdfolder";
        LogUtil.d(TAG, "文档列表：：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("realpath", path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onFileListListener!=null){
                            onFileListListener.result(false,e.getMessage(),0,0,0,null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        try {
                            // ArrayGson parses the whole body as a list; any body that is not an
                            // array throws and is reported as a failure in the catch.
                            List<FileBean> list = new ArrayGson().fromJsonList(response,FileBean.class);
                            list = sortFileList(list);
                            if (onFileListListener != null) {
                                // The message is empty and the three paging numbers are always 0
                                // here, because the folder endpoint returns no envelope.
                                onFileListListener.result(true,"",0,0,0, list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onFileListListener!=null){
                                onFileListListener.result(false,e.getMessage(),0,0,0,null);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to delete the folder at the given "realpath". The reply is plain text, not
     * JSON.
     */
    public void delFolder(String path, final OnBasicLitener onBasicLitener) {
        String url = mIp + "/delfolder";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("realpath", path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false,e.getMessage());
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        // Success is judged only by whether the body contains the substring "成功".
                        // Any other body is passed to the listener unchanged as the failure
                        // message.
                        if (response.contains("成功")) {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(true, "删除成功");
                            }
                        } else {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(false, response);
                            }
                        }
                    }
                });
    }

    /**
     * Calls a complete, ready-made URL without using mIp, and judges the plain-text reply by the
     * same "成功" substring test. Unlike the other calls it neither logs nor toasts on error.
     */
    public void delFile(String url, final OnBasicLitener onBasicLitener) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false,e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains("成功")) {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(true, "删除成功");
                            }
                        } else {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(false, response);
                            }
                        }
                    }
                });
    }

    /**
     * Creates a folder named name inside the remote path, sending both values as query parameters.
     * The reply is tested for the substring "成功".
     */
    public void newFolder(String path, String name, final OnBasicLitener onBasicLitener) {
        String url = mIp + "/newfolder";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("realpath", path)
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false,e.getMessage());
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        // Only a reply containing "成功" counts as created. The server's text is
                        // kept as the message only on failure, and success reports a fixed
                        // message.
                        if (response.contains("成功")) {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(true, "新建成功");
                            }
                        } else {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(false, response);
                            }
                        }
                    }
                });
    }

    /**
     * Two-step upload of the local file at from into the remote folder path. The target folder is
     * set with setUploadPath first, and the file is posted only inside that call's success
     * callback, so the two requests never overlap.
     */
    public void uploadFile(String path, final String from, final OnBasicLitener onBasicLitener) {
        // The inner listener turns the result of setting the path into either the upload request
        // or an immediate failure report to the caller's listener.
        setUploadPath(path, new OnBasicLitener() {
            @Override
            public void result(boolean isSuccess, String content) {
                // If setting the path failed, the server's own failure text is dropped and the
                // caller gets the fixed failure message in the else branch below.
                if (isSuccess) {
                    File file = new File(from);
                    // Multipart POST to mIp + "/upload" with the file under the part name "file"
                    // and its bare name repeated in "fileName". The local path from is reduced to
                    // its last segment by File.getName.
                    OkHttpUtils.post()
                            .addFile("file", file.getName(), file)
                            .addParams("fileName",file.getName())
                            .url(mIp + "/upload")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    LogUtil.d(TAG, "请求11失败");
                                    if (onBasicLitener!=null){
                                        onBasicLitener.result(false, e.getMessage());
                                    }
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtil.d(TAG, "请求11成功：" + response);
                                    // Any response body that arrives here is reported as success;
                                    // the body is only logged, not checked.
                                    if (onBasicLitener != null) {
                                        onBasicLitener.result(true, "上传成功！");
                                    }
                                }
                            });
                } else {
                    if (onBasicLitener != null) {
                        onBasicLitener.result(false, "上传失败！");
                    }
                }
            }
        });

    }

    /**
     * Sets the remote folder that later uploads go to, sent as "realpath". Success means the
     * plain-text reply contains "成功", and on success the listener's message is empty.
     */
    public void setUploadPath(String path, final OnBasicLitener onBasicLitener) {
        String url = mIp + "/setupload";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("realpath", path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false,e.getMessage());
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // On failure the raw reply becomes the message, which uploadFile then
                        // replaces with its own text.
                        if (response.contains("成功")) {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(true, "");
                            }
                        } else {
                            if (onBasicLitener != null) {
                                onBasicLitener.result(false, response);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the remote clipboard. The text comes back as the msg field of the HttResBean envelope,
     * and that same field carries the error text when isSuccess is false.
     */
    public void getPast(final OnBasicLitener onBasicLitener) {
        String url = mIp + ApiEnum.GETPAST.getApi();
        LogUtil.d(TAG, "获取剪切板内容：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false, e.getMessage());
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "获取剪切板内容：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                if (onBasicLitener != null) {
                                    // On success the message argument carries the clipboard
                                    // content itself, not a status text.
                                    onBasicLitener.result(true, resBean.getMsg());
                                }
                            } else {
                                if (onBasicLitener != null) {
                                    onBasicLitener.result(false, resBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onBasicLitener!=null){
                                onBasicLitener.result(false, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends text to the remote clipboard as the query parameter "text". The reply is plain text,
     * and the message passed to the listener is always empty whatever the outcome.
     */
    public void setPast(String text, final OnBasicLitener onBasicLitener) {
        String url = mIp + "/setpaste";
        LogUtil.d(TAG, "发送到剪切板：" + url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("text", text)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicLitener!=null){
                            onBasicLitener.result(false, e.getMessage());
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "发送到剪切板：" + response);
                        try {
                            // The test is inverted compared with the other plain-text calls: any
                            // body that lacks "失败" counts as success, including an empty body.
                            if (!response.contains("失败")) {
                                if (onBasicLitener != null) {
                                    onBasicLitener.result(true,"");
                                }
                            } else {
                                if (onBasicLitener != null) {
                                    onBasicLitener.result(false, "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onBasicLitener!=null){
                                onBasicLitener.result(false, e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches screen-capture data and delivers it as one ScreenCutBean. The listener gets null
     * data on every failure path.
     */
    public void getScreenCut(OnScreenCutListListener onScreenCutListListener) {
        String url = mIp + ApiEnum.SCREENCUT.getApi();
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onScreenCutListListener!=null){
                            onScreenCutListListener.result(false,e.getMessage(),null);
                        }

                        LogUtil.d(TAG, "错误：" + e.getMessage());
                        ToastUtil.err("请求失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "文档列表：" + response);
                        try {
                            HttResBean resBean = new Gson().fromJson(response, HttResBean.class);
                            if (resBean.isSuccess()) {
                                // The page data's objectList is serialized back to JSON so Gson
                                // can rebuild it as a typed object. This step expects a single
                                // JSON object here, not an array; an array would make the next
                                // parse throw and be reported as a failure.
                                String json = new Gson().toJson(resBean.getData().getObjectList());
                                ScreenCutBean screenCutBean = new Gson().fromJson(json, ScreenCutBean.class);
                                if (onScreenCutListListener != null) {
                                    onScreenCutListListener.result(true,resBean.getMsg(),screenCutBean);
                                }
                            } else {
                                if (onScreenCutListListener != null) {
                                    onScreenCutListListener.result(false,resBean.getMsg(),null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onScreenCutListListener!=null){
                                onScreenCutListListener.result(false,e.getMessage(),null);
                            }
                        }
                    }
                });
    }

    /**
     * Tests a device by calling ip + "/connect" directly, without reading or writing mIp, so the
     * caller decides whether to store the address afterwards. Any reply that parses as a
     * ConnectBean is reported as success with a fixed message.
     */
    public void connectDev(String ip, OnConnectListListener onConnectListListener) {
        try {
            String url = ip+"/connect";
            // The connection timeout is set to 5 seconds (5 * 1000 ms) for this request only, so
            // an unreachable address fails quickly through onError.
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .connTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (onConnectListListener!=null){
                                onConnectListListener.result(false,e.getMessage(),null);
                            }

                            LogUtil.d(TAG, "错误：" + e.getMessage());
                            ToastUtil.err("请求失败！");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.d(TAG, "连接设备：" + response);
                            try {
                                ConnectBean connectBean = new Gson().fromJson(response, ConnectBean.class);
                                if (onConnectListListener != null) {
                                    onConnectListListener.result(true,"连接成功",connectBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (onConnectListListener!=null){
                                    onConnectListListener.result(false,e.getMessage(),null);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building or starting the request throws before any callback runs, for
            // example on a malformed address. The listener is then called synchronously from
            // connectDev itself.
            e.printStackTrace();
            if (onConnectListListener!=null){
                onConnectListListener.result(false,e.getMessage(),null);
            }
        }
    }

    /**
     * Result callback for app pages. On failure content holds an error or server message, the
     * three counts are 0 and the list is null.
     */
    public interface OnAppListListener {
        public void result(boolean isSuccess, String content, int totalCount, int page, int totalPage, List<ApkBean> list);
    }

    public interface OnImageListListener {
        public void result(boolean isSuccess, String content, int totalCount, int page, int totalPage, List<ImageBean> list);
    }

    public interface OnVideoListListener {
        public void result(boolean isSuccess, String content, int totalCount, int page, int totalPage, List<VideoBean> list);
    }

    public interface OnMusicListListener {
        public void result(boolean isSuccess, String content, int totalCount, int page, int totalPage, List<MusicBean> list);
    }

    /**
     * Shared by the document, SD and folder listings. For getFolderList the three counts are
     * always 0, even on success.
     */
    public interface OnFileListListener {
        public void result(boolean isSuccess, String content, int totalCount, int page, int totalPage, List<FileBean> list);
    }

    /**
     * Result callback for getScreenCut; screenCutBean is non-null only when isSuccess is true.
     */
    public interface OnScreenCutListListener {
        public void result(boolean isSuccess, String content, ScreenCutBean screenCutBean);
    }

    /**
     * Result callback for connectDev. On success content is the fixed text and connectBean is the
     * parsed reply.
     */
    public interface OnConnectListListener {
        public void result(boolean isSuccess, String content, ConnectBean connectBean);
    }

    public static String mSDPath;
    private static final String TAG = "DevSDK";

    /**
     * Has the same body as getResList. It reads objectList from the page and converts each element
     * to beanClass, returning null when anything fails, including a null pageResult.
     */
    public static <T> ArrayList<T> getResBean(PageResult pageResult, Class<T> beanClass) {
        try {
            return getRealResBeanList(pageResult.getObjectList(), beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used by every paged list call to turn the untyped objectList into typed beans. It returns
     * null on failure instead of throwing, so callers must allow a null list.
     */
    public static <T> ArrayList<T> getResList(PageResult pageResult, Class<T> beanClass) {
        try {
            return getRealResBeanList(pageResult.getObjectList(), beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts an untyped, Gson-produced structure, such as lists of maps, into real beans by
     * serializing it back to JSON and parsing each element again. Any failure, including
     * objectList not being a JSON array, gives null rather than a partial list.
     */
    private static <T> ArrayList<T> getRealResBeanList(Object objectList, Class<T> beanClass) {
        try {
            ArrayList<T> tList = new ArrayList<>();
            JsonParser parser = new JsonParser();  //创建JSON解析器
            // The round trip is needed because objectList holds generic maps after the first
            // parse. A null objectList serializes to JSON null, getAsJsonArray then throws, and
            // the result is null.
            JsonArray jsonArray = parser.parse(new Gson().toJson(objectList)).getAsJsonArray();  //创建jsonArray数组
            for (JsonElement element : jsonArray) {  //遍历jsonArray数组
                // Each element is parsed on its own, so the input order is kept; the list is
                // already built when the catch can run, but a failure drops it.
                tList.add(new Gson().fromJson(element, beanClass));
            }
            return tList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts folders before files, each group sorted by name with Chinese collation. For example,
     * the entries file "b.txt", folder "x" and file "a.txt" come out as x, a.txt, b.txt. It
     * returns a new list and never hands back the input list.
     */
    public List<FileBean> sortFileList(List<FileBean> dataList) {
        List<FileBean> folderList = new ArrayList<>();
        List<FileBean> fileList = new ArrayList<>();
        // Null or empty input gives a fresh empty list, which lets callers pass getResList's null
        // result straight in.
        if (dataList == null || dataList.size() <= 0) {
            return new ArrayList<>();
        }
        for (FileBean bean : dataList) {
            // A bean is a folder only when its type string exactly matches the Folder constant's
            // toString; every other value, whatever it is, goes to the file group.
            if (bean.getFileType().equals(SearchSDK.FileType.Folder.toString())) {
                folderList.add(bean);
            } else {
                fileList.add(bean);
            }
        }
        // Each group is sorted in place before the two are joined, so folders never mix with files
        // whatever their names.
        sortByChinese(folderList);
        sortByChinese(fileList);
        List<FileBean> list = new ArrayList<>();
        list.addAll(folderList);
        list.addAll(fileList);
        return list;
    }

    /**
     * Sorts the list in place by name using the China-locale Collator. Collections.sort is stable,
     * so entries with equal names keep their incoming order.
     */
    private void sortByChinese(List<FileBean> beanList) {
        Collections.sort(beanList, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                // A Collator is fetched on every comparison, so sorting n items looks it up about
                // n log n times.
                Collator cmp = Collator.getInstance(Locale.CHINA);
                return cmp.compare(o1.getName(), o2.getName());
            }
        });
    }
}
