// Stand-in for the Baidu ad SDK's RequestParameters: the options of one native request, made by its
// Builder (the stand-in's ads need none of them, so none is kept).
package com.baidu.mobad.feeds;

public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        /**
         * The policy is ignored here, but the Baidu SDK keeps and applies it.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
