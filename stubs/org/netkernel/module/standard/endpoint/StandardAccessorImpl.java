// NetKernel stand-in: an accessor, whose onSource, onNew or onDelete the kernel calls by verb.
package org.netkernel.module.standard.endpoint;

public class StandardAccessorImpl {


    protected void declareThreadSafe() {
    }


}
