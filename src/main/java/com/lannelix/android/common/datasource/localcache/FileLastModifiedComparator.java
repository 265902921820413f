package com.lannelix.android.common.datasource.localcache;

import java.io.File;
import java.util.Comparator;

final class FileLastModifiedComparator implements Comparator<File>
{

    @Override
    public int compare(File o1, File o2)
    {
        return this.compareLastModified(o1, o2);
    }

    /**
     * Compare the last modified date/time of two files.
     * 
     * @param f1 The file object to compare
     * @param f2 The file object to compare
     * @return -1 if the first file's last modified date/time is less than
     * the second's, otherwise 1
     */
    public int compareLastModified(File f1, File f2)
    {
        long modified1 = f1.lastModified();
        long modified2 = f2.lastModified();
        // Never returns 0, so a TreeSet keeps files with equal timestamps as separate entries. A
        // missing file reports 0 and sorts first.
        return modified1 < modified2 ? -1 : 1;
    }
}
