precision mediump float;

uniform float time;
uniform float offset;
uniform int complexity;
uniform float zoom;
uniform float speed1;
uniform float speed2;
uniform float color_intensity;
uniform vec2 resolution;

// Each pass bends the coordinates by sines of the other axis, so more passes give finer swirls.
void main() {
    vec2 p = zoom * (2.0 * gl_FragCoord.xy - resolution) / min(resolution.x, resolution.y);
    p.x += offset;
    float t = time * speed1;
    for (int i = 1; i <= 16; i++) {
        if (i > complexity) {
            break;
        }
        float n = float(i);
        p += 0.6 / n * vec2(sin(n * p.y + t + 0.3 * n), sin(n * p.x + t + 0.7 * n));
    }
    vec3 color = 0.5 + 0.5 * sin(speed2 * vec3(p.x, p.y, p.x + p.y) + vec3(0.0, 2.0, 4.0));
    gl_FragColor = vec4(color * color_intensity, 1.0);
}
