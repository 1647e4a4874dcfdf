// Stand-in for the push SDK com.obsalio, which no registry here serves: why an SDK call failed.
package com.obsalio;

public class ObsalioError {

    private final String message;

    public ObsalioError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
