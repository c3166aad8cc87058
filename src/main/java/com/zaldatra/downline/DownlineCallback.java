/*
 * Receives the parsed downline members, or the raw reply on failure, from DownlineTask.
 */
package com.zaldatra.downline;

import java.util.List;

public interface DownlineCallback {

    void onSuccess(List<DownlineMember> members);
    void onError(String response);
}
