package com.prisalin.filemanager.zipfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static class Result implements UnzipCallBack {
        String saved;
        String error;
        int progress;
        @Override public void onUnzipSucess(String savePath) { saved = savePath; }
        @Override public void onUnzipProgress(int p) { progress = p; }
        @Override public void onUnzipFilure(String errorMsg) { error = errorMsg; }
    }

    private File zip(String... namesAndTexts) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f;
    }

    @Test
    public void unzipsNestedEntriesIntoTheTargetDirectory() throws Exception {
        File target = tmp.newFolder("out");
        Result r = new Result();
        new ZipTask(zip("index.html", "<p>hi</p>", "js/app.js", "go()").getPath(), target.getPath(), r).run();
        assertNull(r.error);
        assertEquals(target.getPath(), r.saved);
        assertEquals(100, r.progress);
        assertEquals("go()", new String(Files.readAllBytes(new File(target, "js/app.js").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void entryLeavingTheTargetDirectoryIsRefused() throws Exception {
        File target = tmp.newFolder("out");
        Result r = new Result();
        new ZipTask(zip("../evil.txt", "x").getPath(), target.getPath(), r).run();
        assertNotNull(r.error);
        assertNull(r.saved);
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());
    }

    @Test
    public void directoryEntryLeavingTheTargetDirectoryIsRefused() throws Exception {
        File target = tmp.newFolder("out");
        Result r = new Result();
        new ZipTask(zip("../evil/", "").getPath(), target.getPath(), r).run();
        assertNotNull(r.error);
        assertFalse(new File(target.getParentFile(), "evil").exists());
    }

    @Test
    public void missingZipOrTargetIsReported() throws Exception {
        Result noZip = new Result();
        new ZipTask(new File(tmp.getRoot(), "none.zip").getPath(), tmp.getRoot().getPath(), noZip).run();
        assertEquals("解压文件异常", noZip.error);
        Result noDir = new Result();
        new ZipTask(zip("a.txt", "a").getPath(), new File(tmp.getRoot(), "missing").getPath(), noDir).run();
        assertEquals("解压目录异常", noDir.error);
    }
}
