package analytics;

/**
 * Assembles the payload pipeline.
 */
public final class PipelineFactory {
    public final Pipeline pipeline;

    /** Constructs an instance of the {@link PipelineFactory}. */
    public PipelineFactory() {
        // Each stage wraps the one before it: RawSource, Parser, Filter, Mapper, then Pipeline,
        // which must be built in this order.
        RawSource rawSource = new RawSource();
        Parser parser = new Parser(rawSource);
        Filter filter = new Filter(parser);
        Mapper mapper = new Mapper(filter);
        pipeline = new Pipeline(mapper);
    }
}
