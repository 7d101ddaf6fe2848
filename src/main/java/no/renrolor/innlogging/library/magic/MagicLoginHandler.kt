package no.renrolor.innlogging.library.magic

private const val RESPONSE_CODE_200 = 200
private const val RESPONSE_CODE_202 = 202
