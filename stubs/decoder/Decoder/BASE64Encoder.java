// Stand-in for the Decoder.BASE64Encoder class RequestEncryptInterceptor imports (not served): Base64 text of a stream.
package Decoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

public class BASE64Encoder {
    /** Writes the Base64 text (ISO-8859-1 bytes) of everything read from in to out. */
    public void a(InputStream in, OutputStream out) throws IOException {
        out.write(Base64.getEncoder().encode(in.readAllBytes()));
        out.flush();
    }
}
