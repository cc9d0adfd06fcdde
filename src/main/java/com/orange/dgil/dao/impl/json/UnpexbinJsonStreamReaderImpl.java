package com.orange.dgil.dao.impl.json;

import android.util.Base64;

import com.orange.dgil.bean.Unpexbin;
import com.orange.dgil.dao.UnpexbinReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the unpexbins of a JSON array: each object has an id, a symbolName and its data in base64.
 */
public class UnpexbinJsonStreamReaderImpl implements UnpexbinReader {

	private final InputStream inputStream;

	public UnpexbinJsonStreamReaderImpl(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public List<Unpexbin> read() {
		List<Unpexbin> unpexbins = new ArrayList<Unpexbin>();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = inputStream.read(buffer); n != -1; n = inputStream.read(buffer)) {
				out.write(buffer, 0, n);
			}
			inputStream.close();
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				unpexbins.add(new Unpexbin(object.getLong("id"), object.getString("symbolName"),
						Base64.decode(object.getString("data"), Base64.DEFAULT)));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the unpexbins", e);
		}
		return unpexbins;
	}
}
