// The app's backend on this machine: the real Parse Server from npm, on the local PostgreSQL
// cluster that start.sh runs. It serves the Parse API at /parse on 127.0.0.1:1337.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const serverURL = 'http://127.0.0.1:1337/parse';
const pointer = targetClass => ({ type: 'Pointer', targetClass });
const string = { type: 'String' };
const number = { type: 'Number' };
const file = { type: 'File' };

// Every class that the app reads, so that a query on one with no rows yet gives an empty list.
// Clients may read them; only the master key writes.
const readOnly = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: {}, update: {}, delete: {}, addField: {} };
const definitions = [
  { className: 'Armadora', fields: { name: string } },
  { className: 'Vehicle', fields: { vehicle: string, version: string, year: number, armadora: pointer('Armadora') } },
  { className: 'Category', fields: { name: string, img: file, index: number } },
  { className: 'Subcategory', fields: { name: string, image: file, urlFicha: string, category: pointer('Category') } },
  {
    className: 'Bujia',
    fields: {
      partAutolite: string, marca: string, type: string, linea: string, urlFicha: string, image: file,
      dim1: string, dim2: string, dim3: string, val1: string, val2: string, val3: string,
      category: pointer('Category'),
    },
  },
  { className: 'BujiaToVehicle', fields: { bujia: pointer('Bujia'), vehicle: pointer('Vehicle'), noteProduct: string } },
  { className: 'Exchange', fields: { partCompetitor: string, partAutolite: pointer('Bujia') } },
  { className: 'Gallery', fields: { bujia: pointer('Bujia'), image: file } },
].map(definition => ({ ...definition, classLevelPermissions: readOnly }));

async function main() {
  const server = new ParseServer({
    appId: process.env.PARSE_APP_ID || 'autolite',
    masterKey: process.env.PARSE_MASTER_KEY || 'autolite-master',
    maintenanceKey: process.env.PARSE_MAINTENANCE_KEY || 'autolite-maintenance',
    databaseURI: process.env.DATABASE_URI || 'postgres://postgres@127.0.0.1:5433/postgres',
    serverURL,
    publicServerURL: serverURL,
    filesAdapter: new FSFilesAdapter(),
    schema: { definitions },
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(1337, '127.0.0.1', () => console.log(`Parse Server at ${serverURL}`));
}

main().catch(error => {
  console.error(error);
  process.exit(1);
});
