/*
 * Adds nothing to ih0; it only passes its kh0 argument to the superclass constructor.
 */
package unnamed;

public final class ResumeContinuationImpl extends ih0
{
    public ResumeContinuationImpl(kh0 suspendFunctionSuspendLambda)
    {
        super(suspendFunctionSuspendLambda);
    }
}
