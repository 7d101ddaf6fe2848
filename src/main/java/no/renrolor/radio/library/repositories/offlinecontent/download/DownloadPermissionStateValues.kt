package no.renrolor.radio.library.repositories.offlinecontent.download

/** Whether a download may start on the network the device is on now. */
enum class DownloadPermissionStateValues {
    AllGood,
    Offline,
    NeedMeteringPermission,
    NeedsRoamingPermission,
}
