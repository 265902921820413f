/*
 * Builds a small zip in a temporary folder, with one file at the top and one under images/ that
 * has no directory entry of its own, then extracts it with ZipUtils.extract into the folder that
 * offlineFileName would give for "trident_32.zip" and checks both files.
 */
package com.lannelix.kaozhengbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An offline package: data files at the top, images in a folder (no directory entry). */
    @Test
    public void extractsFilesAndFolders() throws Exception {
        File zip = tmp.newFile("trident_32.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("kp.json"));
        out.write("{\"kp_id\":1}".getBytes("UTF-8"));
        // No "images/" entry is written before this one, so extract must create the parent folder
        // itself.
        out.putNextEntry(new ZipEntry("images/unit_img_3.png"));
        out.write(new byte[] {1, 2, 3});
        out.close();

        File dir = new File(tmp.getRoot(), "trident_32");
        ZipUtils.extract(zip, dir);

        FileInputStream in = new FileInputStream(new File(dir, "kp.json"));
        assertEquals("{\"kp_id\":1}", IOUtils.toString(in));
        in.close();
        // Only the length is checked here: 3, one for each byte written.
        assertEquals(3, new File(dir, "images/unit_img_3.png").length());
    }
}
