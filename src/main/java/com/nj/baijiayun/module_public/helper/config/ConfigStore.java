package com.nj.baijiayun.module_public.helper.config;

import com.nj.baijiayun.basic.utils.ContextHolder;
import com.nj.baijiayun.module_common.helper.GsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps one config object and its raw JSON in a file of the app's files directory. Until
 * something readable is stored, the default object is the data.
 */
public class ConfigStore<T extends Versioned> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final T defaultData;
    private final String fileName;
    private T data;

    public ConfigStore(T defaultData, String fileName) {
        this.defaultData = defaultData;
        this.fileName = fileName;
        this.data = defaultData;
    }

    public T getData() {
        return data;
    }

    /**
     * Reads the stored JSON, if any, into an object of the default's class.
     */
    @SuppressWarnings("unchecked")
    public void load() {
        File file = getFile();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            T stored = (T) GsonHelper.getGson().fromJson(new String(bytes, 0, read, UTF_8), defaultData.getClass());
            if (stored != null) {
                data = stored;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps data in memory (the default when data is null) and writes raw to the file.
     */
    public void save(T data, String raw) {
        this.data = data != null ? data : defaultData;
        try (OutputStream out = new FileOutputStream(getFile())) {
            out.write(raw.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getFile() {
        return new File(ContextHolder.getContext().getFilesDir(), fileName);
    }
}
