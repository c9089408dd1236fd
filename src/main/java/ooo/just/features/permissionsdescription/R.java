package ooo.just.features.permissionsdescription;

public final class R {
    private R() {
        // Empty
    }

}
