/*
 * Keeps a list of ids with a parallel array of items that starts partly or wholly null and fills
 * it from the database in windows as positions are requested. tryToGet runs prefetch for the
 * requested index, which gathers the ids in the next PREFETCH_STEP positions whose items are still
 * null, asks the subclass's getFromDb for them and writes the returned objects into the slots
 * found through an id-to-index map. One reentrant read-write lock guards both arrays and the map,
 * and the arrays can be saved to and restored from a Bundle as JSON strings.
 */
package com.lannelix.kaozhengbao.datasource;

import android.os.Bundle;

import com.lannelix.android.common.json.IJsonable;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.ArrayUtils;
import com.lannelix.android.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class FCDataPrefetcher<T extends IJsonable> {
    private int[] ids;
    private T[] items;
    private int dataType;
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private Lock readLock = rwLock.readLock();
    private Lock writeLock = rwLock.writeLock();
    /**
     * Maps each id to its first position in ids; with duplicates the first wins, e.g. ids {7, 9,
     * 7} gives 7 to 0 and 9 to 1, so position 2 is never filled from the database.
     */
    private Map<Integer, Integer> idToIndex;
    protected static final int PREFETCH_STEP = 150;
    private Map<Integer, Long> fetchTimes = new HashMap<Integer, Long>();

    /**
     * The item array is kept as given, not copied, and must be at least as long as ids, because
     * the prefetch window reads items at every id position; null slots mark items still to load.
     */
    public FCDataPrefetcher(int dataType, int[] ids, T[] items) {
        this.dataType = dataType;
        this.ids = ids;
        this.items = items;
        rebuildIndex();
    }

    private void rebuildIndex() {
        writeLock.lock();
        this.idToIndex = new HashMap<Integer, Integer>();
        for (int i = 0; i < ids.length; i++) {
            if (!idToIndex.containsKey(ids[i])) {
                idToIndex.put(ids[i], i);
            }
        }
        writeLock.unlock();
    }

    @SuppressWarnings("unchecked")
    private void fillItems(int[] fetchIds, T[] dbData) {

        if (CollectionUtils.isEmpty(fetchIds) || CollectionUtils.isEmpty(dbData)) {
            return;
        }

        // An empty request or result is ignored silently, but a result whose length differs from
        // the requested ids throws.
        if (fetchIds.length != dbData.length) {
            throw new IllegalArgumentException("id and object size does'nt match ");
        }

        writeLock.lock();
        for (int i = 0; i < fetchIds.length; i++) {
            int id = fetchIds[i];
            IJsonable item = dbData[i];
            // Null entries are skipped, so slots the database could not supply stay null and are
            // requested again on a later prefetch.
            if (item != null) {
                int index = getIndexById(id);
                items[index] = (T)item;
            }
        }
        writeLock.unlock();
    }

    private void loadFromDb(int[] fetchIds) {
        if (ArrayUtils.isEmpty(fetchIds)) {
            return;
        }
        // The subclass must return an array aligned with fetchIds, holding null for ids it has no
        // row for; the loop below reads it by the same position.
        T[] dbData = getFromDb(dataType, fetchIds);
        List<Integer> missingIds = new LinkedList<Integer>();
        for (int i = 0; i < fetchIds.length; i++) {
            if (dbData[i] == null) {
                missingIds.add(fetchIds[i]);
            }
        }

        // Writes only when at least one id was found; the missing list serves only this count,
        // e.g. 3 requested and 3 null skips the write entirely.
        if (missingIds.size() < fetchIds.length) {
            fillItems(fetchIds, dbData);
        }
    }

    public final void prefetch(int fromIndex) {
        // The write lock is held across collecting and loading so the window cannot change in
        // between; the nested read and write locks taken inside succeed because the lock is
        // reentrant and lets the write holder also read. Readers wait for the whole database call.
        writeLock.lock();
        try {
            int[] idsToFetchOffline = collectUnfetchedIds(fromIndex);
            loadFromDb(idsToFetchOffline);
        } finally {
            writeLock.unlock();
        }
    }

    private void clearFetchTimes(int[] fetchIds) {
        writeLock.lock();
        for (int i = 0; i < fetchIds.length; i++) {
            fetchTimes.remove(fetchIds[i]);
        }
        writeLock.unlock();
    }

    public final int size() {
        readLock.lock();
        try {
            return ids.length;
        } finally {
            readLock.unlock();
        }
    }

    private boolean isExpired(int id) {
        readLock.lock();
        Long time = fetchTimes.get(id);
        if (time != null && System.currentTimeMillis() - time > 20000) {
            readLock.unlock();
            return true;
        } else {
            readLock.unlock();
            return false;
        }
    }

    private void markFetched(int[] fetchIds) {
        writeLock.lock();
        for (int i = 0; i < fetchIds.length; i++) {
            fetchTimes.put(fetchIds[i], System.currentTimeMillis());
        }
        writeLock.unlock();
    }

    private int[] collectUnfetchedIds(int fromIndex) {
        readLock.lock();
        List<Integer> idList = new LinkedList<Integer>();
        // The window runs from fromIndex for up to PREFETCH_STEP positions, clamped at the end:
        // with 400 ids and fromIndex 300 it scans 300 to 399, and an index at or past the end
        // scans nothing.
        int toIndex = fromIndex + PREFETCH_STEP;
        if (toIndex >= ids.length) {
            toIndex = ids.length;
        }
        for (int i = fromIndex; i < toIndex; i++) {
            if (items[i] == null) {
                idList.add(ids[i]);
            }
        }
        readLock.unlock();
        return CollectionUtils.toIntArray(idList);
    }

    abstract protected T[] getFromDb(int dataType, int[] fetchIds);

    @SuppressWarnings("unchecked")
    public void onRestoreInstance(Bundle savedInstanceState, Class<T[]> clazz) {
        writeLock.lock();
        if (savedInstanceState.containsKey("DataPrefetcher.ids")) {
            ids = JsonMapper.readValue(savedInstanceState.getString("DataPrefetcher.ids"), int[].class);
            rebuildIndex();
        }
        if (savedInstanceState.containsKey("DataPrefetcher.datas")) {
            items = JsonMapper.readValue(savedInstanceState.getString("DataPrefetcher.datas"), clazz);
        }
        writeLock.unlock();
    }

    public void onSaveInstance(Bundle outState) {
        readLock.lock();
        outState.putString("DataPrefetcher.ids", JsonMapper.writeValue(ids));
        outState.putString("DataPrefetcher.datas", JsonMapper.writeValue(items));
        readLock.unlock();
    }

    public T tryToGet(int index) {
        // Loads the window from index first, so the requested slot and up to 149 after it are
        // filled if still null; an index past the end throws below, is caught, and null is
        // returned.
        prefetch(index);
        T item = null;
        try {
            readLock.lock();
            if (items[index] != null) {
                item = items[index];
            }
            readLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            readLock.unlock();
        }
        return item;
    }

    public void remove(int index, Class<T> clazz) {
        // Removes position index from both arrays and rebuilds the map, so every later item moves
        // down one place and positions held by callers shift.
        writeLock.lock();
        ids = CollectionUtils.remove(ids, index, 1);
        items = CollectionUtils.remove(items, index, 1, clazz);
        rebuildIndex();
        writeLock.unlock();
    }

    public int getIndexById(int id) {
        readLock.lock();
        // An id absent from the map leaves index null, and unboxing it on return throws
        // NullPointerException.
        Integer index = idToIndex.get(id);
        readLock.unlock();
        return index;
    }
}
