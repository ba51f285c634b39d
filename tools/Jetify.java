// Jetify: a build tool (not part of the app). It rewrites an AAR or jar that was built against the
// old Android support library (android.support.*) so that it uses AndroidX instead, with the
// jetifier-processor library and its default mapping, as the Android Gradle plugin's Jetifier
// does. build-res.sh runs it on the viewpagerindicator AAR:
//     java -cp 'target/jetifier/*' tools/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // Support library to AndroidX (not reversed), on a library that is not itself the support library.
        Processor processor = Processor.Companion.createProcessor4(config, false, false, false, false, false, null,
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
