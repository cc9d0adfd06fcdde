package com.orange.dgil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.orange.dgil.advanced.DgilInterfaceBase.MSHSymbolClass;
import com.orange.dgil.bean.Learning;
import com.orange.dgil.bean.Model;
import com.orange.dgil.bean.Symbol;
import com.orange.dgil.bean.Unpexbin;
import com.orange.dgil.dao.impl.LearningDaoAndroidDbImpl;
import com.orange.dgil.dao.impl.UnpexbinDaoImpl;
import com.orange.dgil.dao.impl.json.UnpexbinJsonStreamReaderImpl;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void learningStoreKeepsLearningsSymbolsAndModels() {
        LearningDaoAndroidDbImpl dao = new LearningDaoAndroidDbImpl(context);
        Learning letters = dao.addLearning(new Learning(0, "letters"));
        Learning digits = dao.addLearning(new Learning(0, "digits"));
        Symbol a = dao.addSymbol(new Symbol(0, "a", MSHSymbolClass.COMPLETED), letters);
        dao.addSymbol(new Symbol(0, "one", MSHSymbolClass.NOT_COMPLETED), digits);
        Model model = new Model();
        model.newStroke();
        model.addPoint(1, 2);
        model.addPoint(3, 4);
        dao.addModel(model, a);

        assertEquals(2, dao.getLearnings().size());
        List<Symbol> symbols = dao.getSymbols(letters);
        assertEquals(1, symbols.size());
        assertEquals("a", symbols.get(0).getName());
        List<Model> models = dao.getModels(symbols.get(0));
        assertEquals(4, models.get(0).getStrokes().get(0).get(1).y);

        a.setMSHClass(MSHSymbolClass.MAYBE_COMPLETED);
        dao.updateSymbol(a);
        assertEquals(MSHSymbolClass.MAYBE_COMPLETED, dao.getSymbols(letters).get(0).getMSHClass());

        dao.removeSymbol(a, letters);
        assertTrue(dao.getModels(a).isEmpty());
        assertEquals(1, dao.getSymbols(digits).size());
        dao.removeLearning(digits);
        assertEquals(1, dao.getLearnings().size());
    }

    @Test
    public void unpexbinStoreWritesReadsAndCopiesFromAssets() throws Exception {
        UnpexbinDaoImpl dao = new UnpexbinDaoImpl(context, "unpexbins");
        dao.write(Arrays.asList(new Unpexbin(0, "circle", new byte[] {1, 2}), new Unpexbin(0, "line", new byte[] {3})));
        List<Unpexbin> read = dao.read();
        assertEquals(2, read.size());
        assertEquals("line", read.get(1).getSymbolName());
        assertArrayEquals(new byte[] {3}, read.get(1).getData());

        dao.write(Arrays.asList(new Unpexbin(0, "other", new byte[] {9})));
        assertEquals("other", dao.read(false).get(0).getSymbolName());

        List<Unpexbin> copied = new UnpexbinDaoImpl(context).read(true);
        assertEquals(1, copied.size());
        assertEquals("circle", copied.get(0).getSymbolName());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, copied.get(0).getData());
    }

    @Test
    public void jsonReaderDecodesBase64Data() {
        String json = "[{\"id\": 4, \"symbolName\": \"z\", \"data\": \"AQIDBA==\"}]";
        List<Unpexbin> read = new UnpexbinJsonStreamReaderImpl(new ByteArrayInputStream(json.getBytes())).read();
        assertEquals(4, read.get(0).getId());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, read.get(0).getData());
    }
}
