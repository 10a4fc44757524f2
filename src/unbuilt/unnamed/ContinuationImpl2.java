/*
 * Resumes a suspended NodeLink.execute call by storing the result, flagging the label and calling
 * execute again with this continuation and null for the other arguments.
 */
package unnamed;

public final class ContinuationImpl2 extends ContinuationImpl {
    public int label;
    public final NodeLink nodeLink;
    public Object result;

    public ContinuationImpl2(NodeLink nodeLink, ContinuationImpl completion) {
        super(completion);
        this.nodeLink = nodeLink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.nodeLink.execute(null, null, null, this);
    }
}
