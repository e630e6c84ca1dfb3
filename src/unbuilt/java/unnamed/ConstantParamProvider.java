/*
 * Answers every index with one shared SpringParams(1f, 1500f), so all positions get the same spec.
 */
package unnamed;

public final class ConstantParamProvider implements SpecByIndex {
    public static final ConstantParamProvider INSTANCE = new ConstantParamProvider();
    public static final SpringParams params = new SpringParams(1f, 1500f);

    @Override
    public final FloatSpec get(int index) {
        return params;
    }
}
