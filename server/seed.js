// Loads seed.json into the running Parse server with the master key. Idempotent: makes missing
// classes, sets missing config keys, and fills only question classes that are empty.
const fs = require('fs');
const path = require('path');
const URL = process.env.PARSE_URL || 'http://localhost:1337/parse';
const H = { 'X-Parse-Application-Id': 'wyrAdults', 'X-Parse-Master-Key': 'wyrAdultsMaster' };
const seed = require('./seed.json');

async function api(method, p, body, type = 'application/json') {
  const res = await fetch(URL + p, { method, headers: { ...H, 'Content-Type': type },
    body: body === undefined ? undefined : type === 'application/json' ? JSON.stringify(body) : body });
  const json = await res.json();
  if (!res.ok && json.code !== 103) throw new Error(`${method} ${p}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

const open = { '*': true };
const clp = { find: open, get: open, count: open, create: open, update: open, delete: {}, addField: {}, protectedFields: { '*': [] } };
const N = { type: 'Number' }, S = { type: 'String' };
const qFields = { idQ: N, first: S, second: S, first_nvotes: N, second_nvotes: N, priority: N,
  approved: N, approvedForAdults: N, reported: N, badgrammar: N };
const classes = { commentsv2: { comment: S }, transactions: { lang: S } };
for (const c of Object.keys(seed.questions)) classes[c] = qFields;

(async () => {
  for (const [className, fields] of Object.entries(classes)) {
    const have = await api('GET', `/schemas/${className}`);
    if (have.code === 103) await api('POST', `/schemas/${className}`, { className, fields, classLevelPermissions: clp });
  }
  const params = (await api('GET', '/config')).params || {};
  const missing = Object.fromEntries(Object.entries(seed.config).filter(([k]) => !(k in params)));
  const icon = params.CrossPromotionIconGameScreen;
  if (!icon || !(await fetch(icon.url).then((r) => r.ok, () => false))) {
    const f = await api('POST', '/files/cross_icon.png', fs.readFileSync(path.join(__dirname, 'cross_icon.png')), 'image/png');
    missing.CrossPromotionIconGameScreen = { __type: 'File', name: f.name, url: f.url };
  }
  if (Object.keys(missing).length) await api('PUT', '/config', { params: missing });
  for (const [className, rows] of Object.entries(seed.questions)) {
    // Not count: on PostgreSQL an unfiltered count is the planner's estimate, 0 until ANALYZE.
    if ((await api('GET', `/classes/${className}?limit=1&keys=objectId`)).results.length) continue;
    const requests = rows.map(([first, second, first_nvotes, second_nvotes], i) => ({
      method: 'POST', path: `/parse/classes/${className}`,
      body: { idQ: i + 1, first, second, first_nvotes, second_nvotes, priority: 0, approved: 1,
        approvedForAdults: 1, reported: 0, badgrammar: 0 } }));
    const out = await api('POST', '/batch', { requests });
    const bad = out.filter((r) => r.error);
    if (bad.length) throw new Error(`${className}: ${JSON.stringify(bad[0].error)}`);
    console.log(`seeded ${rows.length} rows into ${className}`);
  }
  console.log('seed ok');
})().catch((e) => { console.error(e.message); process.exit(1); });
