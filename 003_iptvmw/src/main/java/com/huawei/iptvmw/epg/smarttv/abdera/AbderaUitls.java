package com.huawei.iptvmw.epg.smarttv.abdera;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.factory.StreamBuilder;
import org.apache.abdera.writer.Writer;

/**
 * abdera工具类
 *
 */
public class AbderaUitls {
    /**
     * One shared Abdera instance backs the factory, every stream builder and the pretty writer
     * handed out here.
     */
    private static final Abdera abdera = new Abdera();

    private static final Factory factory = abdera.getFactory();

    /**
     * @return the factory
     */
    public static Factory getAbderaFactory() {
        return factory;
    }

    /**
     * @return the writer
     */
    public static StreamBuilder newStreamWriter() {
        // Each call returns a new builder; only the Abdera instance and its factory are shared
        // (the builder takes the factory from the Abdera instance, the same one as above).
        return new StreamBuilder(abdera);
    }

    public static Writer getPrettyWriter() {
        return abdera.getWriterFactory().getWriter("prettyxml");
    }
}
