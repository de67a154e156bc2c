package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * Placeholder images: GET /standin/img/RRGGBB/WxH.png is a solid-colour PNG made on request
 * (sizes up to 2000 px a side; query parameters such as resize hints are ignored).
 */
final class ImageApi {
    private ImageApi() {
    }

    static void routes(Router r, Store store) {
        r.raw("GET", "/standin/img/*", (req, ex) -> {
            String[] parts = req.path.substring("/standin/img/".length()).split("/");
            try {
                int rgb = Integer.parseInt(parts[0], 16);
                String[] wh = parts[1].replace(".png", "").split("x");
                int w = Math.min(2000, Math.max(1, Integer.parseInt(wh[0])));
                int h = Math.min(2000, Math.max(1, Integer.parseInt(wh[1])));
                BackendServer.send(ex, 200, "image/png", png(w, h, rgb));
            } catch (RuntimeException bad) {
                BackendServer.send(ex, 404, "text/plain", ("no image " + req.path).getBytes());
            }
        });
    }

    /** A w x h PNG filled with one RGB colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
