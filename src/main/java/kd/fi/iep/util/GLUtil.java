/*
 * Lists a data set's field names minus the ones to skip, and turns Java-serializable objects into
 * Base64 text and back. toSerializedString writes with ObjectOutputStream and then encodes to
 * Base64; fromSerializedString reverses both steps, so the two methods are inverses.
 */
package kd.fi.iep.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import kd.bos.algo.DataSet;

public class GLUtil {
	private GLUtil() {
	}

	/**
	 * 数据集的字段名，去掉 excluded 中的字段
	 */
	public static List<String> getDataSetCols(DataSet ds, String... excluded) {
		List<String> cols = new ArrayList<>(Arrays.asList(ds.getRowMeta().getFieldNames()));
		// removeAll drops every occurrence of each excluded name, and excluded names that are not
		// present are ignored.
		cols.removeAll(Arrays.asList(excluded));
		return cols;
	}

	/**
	 * 将对象序列化为字符串，用于页面缓存
	 */
	public static String toSerializedString(Object value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// The object stream is closed before toByteArray runs, so all buffered object data has
			// reached the byte array.
			out.writeObject(value);
		} catch (IOException e) {
			// A value that is not Serializable fails here too, because NotSerializableException is
			// an IOException.
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static Object fromSerializedString(String value) {
		// Text that is not valid Base64 makes decode throw IllegalArgumentException, which is not
		// caught here.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
			return in.readObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
