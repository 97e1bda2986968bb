/*
 * Runs a NanoHTTPD server in the app process. start and stop are synchronized and keep at most one
 * live server in mServer. serve routes each request by method and path: the index page and file
 * downloads read FileConstants.DIR, and an upload is copied into that folder, recorded in
 * HistoryBeanSqlUtil and announced with a FileChangeBean event so the file list rescans. Errors
 * from parsing the request become their own HTTP status; other exceptions become 500.
 */
package com.telvalix.xzmfiletranfer.FilePcSDK;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.telvalix.xzmfiletranfer.AD.MyApp;
import com.telvalix.xzmfiletranfer.Activity.FileMainActivity;
import com.telvalix.xzmfiletranfer.Bean.SQL.ConnectBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBeanSqlUtil;
import com.telvalix.xzmfiletranfer.HttpServer.SearchSDK;
import com.telvalix.xzmfiletranfer.Util.PhoneUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The phone's web server on port 12345 (all addresses): "/" lists the shared folder with an upload
 * form, "/files/<name>" serves a file, "/upload" receives one, "/connect" answers this phone's
 * brand and model. Not an Android Service.
 */
public class WebService {
    /**
     * Fixed port; other devices and the browser page must use the same one.
     */
    public static final int PORT = 12345;
    /**
     * Only set after a successful start, so a failed start leaves it as it was.
     */
    private static Server mServer;

    public static synchronized void start(Context context) {
        // A second start while the server is alive does nothing.
        if (mServer != null && mServer.isAlive()) {
            return;
        }
        Server server = new Server();
        try {
            // The second argument makes the listener a daemon thread, so it does not keep the
            // process alive.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            mServer = server;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void stop(Context context) {
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
    }

    private static class Server extends NanoHTTPD {

        Server() {
            super(PORT);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // NanoHTTPD has already percent-decoded this path, so "/files/a%20b.txt" arrives as
            // "/files/a b.txt".
            String uri = session.getUri();
            Method method = session.getMethod();
            try {
                // Checked in order; anything that matches no branch falls through to the 404 at
                // the end.
                if (Method.GET.equals(method) && "/".equals(uri)) {
                    return newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", indexPage());
                }
                if (Method.GET.equals(method) && uri.startsWith("/files/")) {
                    return file(uri.substring("/files/".length()));
                }
                if (Method.POST.equals(method) && "/upload".equals(uri)) {
                    return upload(session);
                }
                // Answers for any method; the address is left null because the caller knows which
                // address it reached this phone at.
                if ("/connect".equals(uri)) {
                    ConnectBean bean = new ConnectBean(PhoneUtil.getBrand(), PhoneUtil.getModel(), null);
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", new Gson().toJson(bean));
                }
            } catch (ResponseException e) {
                // Carries its own status, for example a bad request from parseBody.
                return text(e.getStatus(), e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return text(Response.Status.INTERNAL_ERROR, "服务出错！");
            }
            return text(Response.Status.NOT_FOUND, "Not Found");
        }

        private String indexPage() throws IOException {
            StringBuilder html = new StringBuilder();
            html.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>文件传输</title></head><body>");
            html.append("<h3>共享文件</h3><ul>");
            // listFiles returns null if the folder does not exist or is not a folder, which leaves
            // the list empty.
            File[] files = FileConstants.DIR.listFiles();
            if (files != null) {
                // File.compareTo orders by path, so entries are sorted by name.
                Arrays.sort(files);
                for (File file : files) {
                    // Folders are skipped because the file route only serves direct files.
                    if (file.isFile()) {
                        // URLEncoder encodes spaces as "+", which a path does not decode back, so
                        // they become "%20": "a b.txt" links to "/files/a%20b.txt".
                        String link = "/files/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20");
                        // Names are escaped for the HTML text so characters such as "<" in a file
                        // name show as typed.
                        html.append("<li><a href=\"").append(link).append("\">")
                                .append(escape(file.getName())).append("</a></li>");
                    }
                }
            }
            html.append("</ul><h3>上传文件</h3>");
            html.append("<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\" accept-charset=\"UTF-8\">");
            html.append("<input type=\"file\" name=\"file\"> <input type=\"submit\" value=\"上传\"></form>");
            html.append("</body></html>");
            return html.toString();
        }

        private Response file(String name) throws IOException {
            File dir = FileConstants.DIR.getCanonicalFile();
            // Both paths are made canonical so ".." and links resolve before the check: "../x" or
            // "sub/a.txt" has a parent other than the folder and gets 403, so only direct children
            // are served.
            File file = new File(dir, name).getCanonicalFile();
            if (!dir.equals(file.getParentFile())) {
                return text(Response.Status.FORBIDDEN, "Forbidden");
            }
            // A missing name or a folder gets 404.
            if (!file.isFile()) {
                return text(Response.Status.NOT_FOUND, "Not Found");
            }
            // The MIME type comes from the name's extension; NanoHTTPD sends the stream with the
            // given length and closes it when done.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                    new FileInputStream(file), file.length());
        }

        private Response upload(IHTTPSession session) throws Exception {
            // Without a charset NanoHTTPD reads the part headers as ASCII, which spoils Chinese names.
            Map<String, String> headers = session.getHeaders();
            String contentType = headers.get("content-type");
            // Only added when the client sent no charset, so an explicit one is kept.
            if (contentType != null && !contentType.toLowerCase().contains("charset")) {
                headers.put("content-type", contentType + "; charset=UTF-8");
            }
            Map<String, String> tmpFiles = new HashMap<>();
            // Writes each uploaded part to a temp file and maps the form field name, here "file",
            // to its temp path.
            session.parseBody(tmpFiles);
            String tmpPath = tmpFiles.get("file");
            // For a file field the parameter holds the client's file name, not its content.
            List<String> names = session.getParameters().get("file");
            // getName keeps only the last path part: "dir/a.txt" becomes "a.txt".
            String name = names == null || names.isEmpty() ? "" : new File(names.get(0)).getName();
            // Empty, "." and ".." names would point at the folder itself or its parent, so they
            // are refused along with a missing part.
            if (TextUtils.isEmpty(tmpPath) || TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                return text(Response.Status.BAD_REQUEST, "没有文件！");
            }
            File dir = FileConstants.DIR;
            // Creates the shared folder if it does not exist yet.
            dir.mkdirs();
            File target = new File(dir, name);
            // The temp file is removed once the answer is sent, so it is copied now.
            if (!FileMainActivity.copyFile(new File(tmpPath), target)) {
                return text(Response.Status.INTERNAL_ERROR, "上传失败！");
            }

            // Size is stored as display text, for example "1.2 MB", not as a byte count.
            String size = Formatter.formatFileSize(MyApp.getContext(), target.length());
            // Keyed by target path, so uploading the same name again replaces the earlier history
            // row.
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(name, target.getAbsolutePath(), size,
                    SearchSDK.getFileType(name).name()));
            // Tells listeners the shared folder changed so the file list is rescanned.
            EventBus.getDefault().post(new FileChangeBean());
            return text(Response.Status.OK, "上传成功！");
        }

        private static Response text(Response.Status status, String text) {
            return newFixedLengthResponse(status, "text/plain; charset=UTF-8", text);
        }

        private static String escape(String text) {
            // "&" is replaced first so the "&" of the entities added after it is not escaped
            // again.
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
