/*
 * Computes MD5 digests of text, a stream or a byte array and returns them as lowercase
 * hexadecimal. The text and stream methods only turn their input into bytes and hand them to
 * getMd5.
 */
package com.evlario.Romanticlove.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * 计算字符串的md5值
     * 
     * @param sourceString
     *            需要计算的字符串对象
     * @return 产生的md5值字符串
     */
    public static String getStringMd5(String sourceString) {
        // getBytes uses the platform default charset, so non-ASCII text can hash differently where
        // that default differs.
        return MD5Util.getMd5(sourceString.getBytes());
    }

    /**
     * 计算文件流的md5值，读取出错时使用已读取的部分
     * 
     * @param sourceStream
     *            需要计算的文件对象的inputstream
     * @return 产生的md5值字符串
     */
    public static String getInputStreamMd5(InputStream sourceStream) {
        // The whole stream is buffered in memory. A read error stops reading silently, and the
        // stream is closed in the finally block whenever it is non-null.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = sourceStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (sourceStream != null) {
                    sourceStream.close();
                }
            } catch (Exception e) {
            }
        }
        return MD5Util.getMd5(bout.toByteArray());

    }

    /**
     * 计算字节数组的MD5值
     * 
     * @param sourceBytes
     *            需要计算的字节数组
     * @return 返回MD5值字符串
     */
    public static String getMd5(byte[] sourceBytes) {
        StringBuilder buf = new StringBuilder();
        try {
            // If MD5 is unavailable, the exception is swallowed and the returned text is empty.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceBytes);
            byte bytes[] = md.digest();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps a negative byte into 0–255; byte -1 gives "ff" and byte
                // 10 gives "a", which is padded to "0a", so a digest always yields 32 characters.
                String s = Integer.toHexString(0xFF & bytes[i]);
                if (s.length() == 1) {
                    buf.append("0");
                }
                buf.append(s);
            }
        } catch (Exception e) {
        }
        return buf.toString();
    }

}
