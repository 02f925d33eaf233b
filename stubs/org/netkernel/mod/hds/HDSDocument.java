// NetKernel stand-in: an HDS document whose nodes all stand in order at the root.
package org.netkernel.mod.hds;

import java.util.ArrayList;
import java.util.Map;

public class HDSDocument extends ArrayList<Map.Entry<String, Object>>
        implements IHDSDocument, IHDSMutator, IHDSReader {


    public IHDSMutator getMutableClone() {
        return (HDSDocument) clone();
    }


    public IHDSReader getReader() {
        return this;
    }


    public void setCursor(String aXPath) {
    }


    public void pushNode(String aName, Object aValue) {
        add(Map.entry(aName, aValue));
    }


    public IHDSDocument toDocument(boolean aClone) {
        return this;
    }


    /**
     * Matches only /name at the root, where NetKernel HDS evaluates full XPath.
     */
    public Object getFirstValue(String aXPath) {
        return stream().filter(node -> aXPath.equals("/" + node.getKey())).findFirst()
                .map(Map.Entry::getValue).orElse(null);
    }


}
