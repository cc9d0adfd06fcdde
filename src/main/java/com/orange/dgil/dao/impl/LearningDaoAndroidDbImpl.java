/*
 * Implements ILearningDao on top of a LearningDB file named after Learning's simple class name.
 * Reads walk a LearningDB cursor into new beans, and writes build ContentValues and return fresh
 * beans carrying the id LearningDB assigned, -1 if the insert failed. Model strokes pass through
 * Java serialization to and from the blob column. A symbol's class is stored as its toString text
 * and matched back against MSHSymbolClass.values(). Removals delete by id alone and leave child
 * rows to the database cascade.
 */
package com.orange.dgil.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.orange.dgil.advanced.DgilInterfaceBase.MSHSymbolClass;
import com.orange.dgil.bean.Learning;
import com.orange.dgil.bean.Model;
import com.orange.dgil.bean.Point;
import com.orange.dgil.bean.Symbol;
import com.orange.dgil.dao.ILearningDao;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LearningDaoAndroidDbImpl implements ILearningDao {

	private Logger logger = LoggerFactory.getLogger(getClass());
	private LearningDB db;

	public LearningDaoAndroidDbImpl(Context context) {
		db = new LearningDB(context, Learning.class.getSimpleName());
	}

	@Override
	public List<Learning> getLearnings() {
		List<Learning> learnings = new ArrayList<Learning>();
		Cursor c = db.getAllLearnings();
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop never
		// runs and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String name = c.getString(c.getColumnIndex(LearningDB.COL_LEA_NAME));
			int id = c.getInt(c.getColumnIndex(LearningDB.COL_ID));
			learnings.add(new Learning(id, name));
			c.moveToNext();
		}
		c.close();
		return learnings;
	}

	@Override
	public Learning addLearning(Learning learning) {
		ContentValues cv = new ContentValues();
		cv.put(LearningDB.COL_LEA_NAME, learning.getName());
		// If the insert failed, id is -1 and the returned Learning carries it anyway.
		long id = db.addLearning(cv);
		return new Learning(id, learning.getName());
	}

	@Override
	public List<Model> getModels(Symbol s) {
		ArrayList<Model> res = new ArrayList<Model>();
		// A null symbol yields an empty list without touching the database.
		if (s == null) {
			return res;
		}
		Cursor c = db.getModels(s.getId());
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Model t;
			try {
				int id = c.getInt(c.getColumnIndex(LearningDB.COL_ID));
				// The blob must hold what addModel wrote with writeObject; the cast below is
				// unchecked, so element types are not verified here.
				byte[] ibuf = c.getBlob(c.getColumnIndex(LearningDB.COL_MOD_STROKES));
				ByteArrayInputStream bis = new ByteArrayInputStream(ibuf);
				ObjectInputStream ois = new ObjectInputStream(bis);
				@SuppressWarnings("unchecked")
				List<List<Point>> strokes = (List<List<Point>>) ois.readObject();
				t = new Model(id, strokes);
			} catch (Exception e) {
				logger.error(String.format("Error while loading model for symbol %s: %s", s, e.getMessage()));
				// A single unreadable model makes the whole call return null rather than a partial
				// list.
				c.close();
				// Closing the cursor before the early return keeps it from staying open.
				return null;
			}
			res.add(t);
			c.moveToNext();
		}
		c.close();
		return res;
	}

	@Override
	public Model addModel(Model m, Symbol s) {
		ContentValues cv = new ContentValues();
		List<List<Point>> strokes = m.getStrokes();
		// Precondition: at least one stroke. Error is thrown rather than an Exception, so a catch
		// of Exception in callers does not intercept it.
		if (strokes.isEmpty()) {
			logger.error("storing model with no stroke? No way!");
			throw new Error("storing model with no stroke? No way! " + m + " " + s);
		}
		try {
			ByteArrayOutputStream boss = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(boss);
			// Serializes the whole nested list, Points included; a non-serializable element fails
			// here and is rethrown as Error below.
			oos.writeObject(strokes);
			byte[] strokesInBytes = boss.toByteArray();
			cv.put(LearningDB.COL_MOD_STROKES, strokesInBytes);
			cv.put(LearningDB.COL_MOD_FOREIGN_SYMBOL, s.getId());
			long id = db.addModel(cv);
			// The returned Model reuses the caller's strokes list, not a copy read back from the
			// blob.
			return new Model(id, m.getStrokes());
		} catch (Exception e) {
			logger.error(String.format("Error while adding model %s to symbol %s: %s", m, s, e.getMessage()));
			throw new Error("Error while adding model " + m + " to symbol " + s, e);
		}
	}

	@Override
	public void removeModel(Model proto, Symbol s) {
		db.removeModelFromDB(proto.getId());
	}

	@Override
	public List<Symbol> getSymbols(Learning learning) {
		ArrayList<Symbol> res = new ArrayList<Symbol>();
		Cursor c = db.getSymbols(learning.getId());
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String name = c.getString(c.getColumnIndex(LearningDB.COL_SYM_NAME));
			int id = c.getInt(c.getColumnIndex(LearningDB.COL_ID));
			// Stays null when the stored text matches no constant, for example a null state
			// column.
			MSHSymbolClass mshClass = null;
			String mshClassString = c.getString(c.getColumnIndex(LearningDB.COL_SYM_STATE));
			for (MSHSymbolClass cl : MSHSymbolClass.values()) {
				if (cl.toString().equals(mshClassString)) {
					mshClass = cl;
					break;
				}
			}
			res.add(new Symbol(id, name, mshClass));
			c.moveToNext();
		}
		c.close();
		return res;
	}

	@Override
	public Symbol addSymbol(Symbol symbol, Learning learning) {
		ContentValues cv = new ContentValues();
		cv.put(LearningDB.COL_SYM_NAME, symbol.getName());
		// getMSHClass must be non-null here, since toString is called on it.
		cv.put(LearningDB.COL_SYM_STATE, symbol.getMSHClass().toString());
		cv.put(LearningDB.COL_MOD_FOREIGN_LEARNING, learning.getId());
		long id = db.addSymbol(cv);
		return new Symbol(id, symbol.getName(), symbol.getMSHClass());
	}

	@Override
	public void removeSymbol(Symbol s, Learning learning) {
		// Models of the symbol go through the cascade when foreign keys are enabled on the
		// connection.
		db.removeSymbolFromDB(s.getId());
	}

	@Override
	public void removeLearning(Learning learning) {
		db.removeLearningFromDB(learning.getId());
	}

	@Override
	public void updateSymbol(Symbol symbol) {
		ContentValues cv = new ContentValues();
		cv.put(LearningDB.COL_SYM_NAME, symbol.getName());
		cv.put(LearningDB.COL_SYM_STATE, symbol.getMSHClass().toString());
		db.updateSymbol(symbol.getId(), cv);
	}

}
