package com.prisalin.filemanager.file;

/**
 * 文件后缀（含点）与 MIME 类型对照
 */
public enum MimeTypeEnum {
    APK(".apk", "application/vnd.android.package-archive"),
    BMP(".bmp", "image/bmp"),
    CSS(".css", "text/css"),
    CSV(".csv", "text/csv"),
    DOC(".doc", "application/msword"),
    DOCX(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    GIF(".gif", "image/gif"),
    HTM(".htm", "text/html"),
    HTML(".html", "text/html"),
    JPEG(".jpeg", "image/jpeg"),
    JPG(".jpg", "image/jpeg"),
    JS(".js", "application/javascript"),
    JSON(".json", "application/json"),
    MP3(".mp3", "audio/mpeg"),
    MP4(".mp4", "video/mp4"),
    PDF(".pdf", "application/pdf"),
    PNG(".png", "image/png"),
    PPT(".ppt", "application/vnd.ms-powerpoint"),
    PPTX(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    RAR(".rar", "application/x-rar-compressed"),
    SVG(".svg", "image/svg+xml"),
    TXT(".txt", "text/plain"),
    WASM(".wasm", "application/wasm"),
    WAV(".wav", "audio/x-wav"),
    WEBP(".webp", "image/webp"),
    XLS(".xls", "application/vnd.ms-excel"),
    XLSX(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    XML(".xml", "text/xml"),
    ZIP(".zip", "application/zip");

    private final String suffix;
    private final String mimeType;

    MimeTypeEnum(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
