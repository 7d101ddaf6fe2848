/*
 * Holds six ready-made icon contents for a context menu. Each is a composable lambda that draws
 * one drawable: ic_star_active, ic_star, ic_trash in three separate slots, and ic_download__duo.
 * Every lambda follows the same path. It returns early when the composer allows skipping;
 * otherwise it opens a trace event if tracing is on, draws an Icon from a painter loaded with
 * painterResource, and closes the trace event. Because the lambdas are vals on a singleton object,
 * each is built once and every read returns that same instance.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import no.renrolor.radio.feature.contentmenu.R

/**
 * The backticks keep the dollar sign as part of the object name, so any code reaching these
 * lambdas has to quote the name the same way.
 */
object `ComposableSingletons$MyContentContextMenuComposableKt` {
    /**
     * The cast to Function2<Composer, Int, Unit> lets the field be typed as a plain two-argument
     * function, and the suppression silences the unchecked-cast warning that this generic cast
     * raises.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(1905277879, false) { composer: Composer, changed: Int ->

                // Nothing changed and the composer allows skipping
                if ((changed and 3) == 2 && composer.skipping) {
                    // Skipping needs both conditions: the low two bits of changed must equal 2 and
                    // the composer must be skipping. For example, changed = 6 gives 6 and 3 = 2,
                    // so the lambda jumps to its group end and keeps what it emitted before.
                    composer.skipToGroupEnd()
                    // Returning here also bypasses both trace checks, so no start event is opened
                    // that would then need closing.
                    return@composableLambdaInstance
                }
                // Trace work runs only while a trace is in progress, so ordinary runs pay just for
                // this check.
                if (isTraceInProgress()) {
                    // The key given here is the same number passed to composableLambdaInstance
                    // above, which ties the trace event to this lambda; the string is the label
                    // the trace records.
                    traceEventStart(
                            1905277879,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-1.<anonymous> (MyContentContextMenuComposable.kt:40)",
                    )
                }
                // Icon gets the painter first and null as its content description, so this icon
                // carries no accessibility label of its own.
                Icon(
                        painterResource(
                                R.drawable.ic_star_active,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                // This check mirrors the one before traceEventStart, so the event opened there is
                // closed after the Icon call.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

    /**
     * Runs the same steps as lambda_1 under its own key, drawing ic_star instead of
     * ic_star_active.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(781133184, false) { composer: Composer, changed: Int ->

                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                            781133184,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-2.<anonymous> (MyContentContextMenuComposable.kt:51)",
                    )
                }
                Icon(
                        painterResource(
                                R.drawable.ic_star,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

    /**
     * Draws ic_trash. Lambda_5 and lambda_6 below draw the same drawable, but each has its own
     * key, so each stays a separate instance for composition and tracing.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_3: Function2<Composer, Int, Unit> =
            composableLambdaInstance(-1509584585, false) { composer: Composer, changed: Int ->

                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                            -1509584585,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-3.<anonymous> (MyContentContextMenuComposable.kt:61)",
                    )
                }
                Icon(
                        painterResource(
                                R.drawable.ic_trash,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

    /**
     * Draws ic_download__duo through the same skip, trace and Icon steps as the lambdas above.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_4: Function2<Composer, Int, Unit> =
            composableLambdaInstance(1305255458, false) { composer: Composer, changed: Int ->

                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                            1305255458,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-4.<anonymous> (MyContentContextMenuComposable.kt:91)",
                    )
                }
                Icon(
                        painterResource(
                                R.drawable.ic_download__duo,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

    /**
     * Matches lambda_3 in everything except its key and trace label.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_5: Function2<Composer, Int, Unit> =
            composableLambdaInstance(-1175297813, false) { composer: Composer, changed: Int ->

                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                            -1175297813,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-5.<anonymous> (MyContentContextMenuComposable.kt:97)",
                    )
                }
                Icon(
                        painterResource(
                                R.drawable.ic_trash,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

    /**
     * A third ic_trash lambda. As with lambda_5, only the key and the trace label set it apart
     * from lambda_3.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_6: Function2<Composer, Int, Unit> =
            composableLambdaInstance(1330623797, false) { composer: Composer, changed: Int ->

                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                            1330623797,
                            changed,
                            -1,
                            "no.renrolor.radio.feature.contentmenu.mycontent.ComposableSingletons\$MyContentContextMenuComposableKt.lambda-6.<anonymous> (MyContentContextMenuComposable.kt:120)",
                    )
                }
                Icon(
                        painterResource(
                                R.drawable.ic_trash,
                                composer,
                                0,
                        ),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                )
                // As in every lambda here, the trace end comes after the Icon call, so the traced
                // span covers both the painterResource load and the Icon call.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } as Function2<Composer, Int, Unit>

}
