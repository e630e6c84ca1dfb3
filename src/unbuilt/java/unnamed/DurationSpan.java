package unnamed;

public interface DurationSpan extends fj2 {

    // Sum of span and offset, scaled by 1,000,000.
    @Override
    public default long b(oa start, oa end, oa velocity) {
        // The arguments are ignored. Example: span 2 and offset 3 give 5,000,000.
        int span = getSpan();
        return (getOffset() + span) * 1000000L;
    }

    public int getSpan();

    public int getOffset();
}
