/*
 * Mutable result holder with a limit, a set of names and an allowed flag. Defaults are limit 0,
 * allowed false and names null until set. setNames keeps the given set itself, so later changes to
 * that set show through getNames.
 */
package com.meltezo.adsdkgroup.state;

import java.util.Set;

public class RegionResult {

    private Integer limit = 0;
    private Set<String> names;
    private boolean allowed = false;

    public Integer getLimit() {
        return limit;
    }

    public Set<String> getNames() {
        return names;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setNames(Set<String> names) {
        this.names = names;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
